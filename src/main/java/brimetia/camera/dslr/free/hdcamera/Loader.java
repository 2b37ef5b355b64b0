/*
 * Shows and hides a borderless modal dialog that inflates the avi_loder layout for the context
 * given to the constructor. The dialog exists only after show runs, so dismiss has no effect until
 * then.
 */
package brimetia.camera.dslr.free.hdcamera;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

public class Loader extends Application {
    AlertDialog dialog;
    Context mContext;

    public Loader(Context activity) {
        this.mContext = activity;
    }

    public void show() {
        AlertDialog.Builder dialogBuilder;
        LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.avi_loder, null);
        dialogBuilder = new AlertDialog.Builder(this.mContext);
        dialogBuilder.setView(layout);
        // Each show call replaces the stored dialog, so a later dismiss closes only the most
        // recently shown one.
        this.dialog = dialogBuilder.create();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.show();
    }

    public void dismiss() {
        AlertDialog alertDialog = this.dialog;
        // Does nothing if show was never called or the dialog is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
