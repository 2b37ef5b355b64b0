package brimetia.camera.dslr.free.hdcamera.libs;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.ClipboardManager;

/**
 * Global class contains some functions to use in whole application.
 */
public class AISGlobal {
    /**
     * All methods use this context. showMessageDialog needs one that can show a window, such as an
     * Activity.
     */
    Context context;

    /**
     * Global class contains some functions to use in whole application.
     * */
    public AISGlobal(Context context) {
        this.context = context;
    }

    /**
     * This method returns application package name.
     * */
    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * This method returns current app name.
     * */
    public String getAppName() {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        // A missing package is ignored here, and the label falls back to "(unknown)".
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    /**
     * This method returns the current Android SDK level.
     * */
    public int getCurrentAndroidVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * This method shows message dialog in your activity.
     *
     * @param title   Dialog title.
     * @param message Dialog message.
     * @param button  Button text. Pass null to make it simple "Ok".
     * */
    public void showMessageDialog(String title, String message, String button) {
        // Null title becomes empty and null button becomes "Ok". A null or empty message is
        // replaced with a placeholder so the dialog always has text.
        if (title == null) title = "";
        if (button == null) button = "Ok";
        if (message == null || message.equalsIgnoreCase("")) message = "Please, pass your message string.";

        AlertDialog.Builder builder=new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    /**
     * Copy string to clipboard.
     *
     * @param string String to copy into clipboard.
     * @return String that is successfully copied into clipboard.
     * */
    public String copyStringToClipboard(String string) {
        // Below API 11 only the text-based clipboard exists. From API 11 the ClipData-based
        // manager is used.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(string);
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", string);
            clipboard.setPrimaryClip(clip);
        }

        // Returns a confirmation sentence, not the copied text. A null input yields "null copied
        // to clipboard."
        return string + " copied to clipboard.";

    }



}
