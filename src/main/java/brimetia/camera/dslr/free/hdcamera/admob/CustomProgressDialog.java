package brimetia.camera.dslr.free.hdcamera.admob;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A progress dialog showing the given message while an ad loads.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
    }
}
