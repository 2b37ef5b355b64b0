/*
 * Asks for read and write access to external storage through the Permissions library and passes
 * the outcome to the listener. The caller's request code is passed along with it, so a listener
 * shared by several callers can tell their requests apart.
 */
package brimetia.camera.dslr.free.hdcamera.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

/**
 * Storage permission check. A missing permission is requested; either way the listener gets the
 * caller's request code and whether the permission is held.
 */
public class PermissionUtils {

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int requestCode, boolean accept);
    }

    public static void requestPermission(Activity activity, final int requestCode, final OnRequestedPermissionListener listener) {
        Permissions.check(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                // onGranted reports true with the same request code that the caller passed in.
                listener.onPermissionResult(requestCode, true);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // Reports false whatever deniedPermissions holds, so the listener cannot tell
                // which of the two storage permissions was refused.
                listener.onPermissionResult(requestCode, false);
            }
        });
    }
}
