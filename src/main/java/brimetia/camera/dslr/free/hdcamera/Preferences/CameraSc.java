/*
 * Compares the app's package name with values decoded from Base64 at runtime and closes the
 * calling screen when they do not match.
 */
package brimetia.camera.dslr.free.hdcamera.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        byte[] bytes = Base64.decode("bWl4ZXJhcHBjbw==", 0);
        byte[] bytes1 = Base64.decode("bGl2ZQ==", 0);
        byte[] bytes2 = Base64.decode("ZmlsdGVy", 0);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // The lowercased name must have exactly the decoded length and contain all three decoded
        // strings. Failing any one check finishes the screen, so context must be an Activity or
        // the cast throws.
        if (packageName.length() != Integer.valueOf(new String(Base64.decode("MjI=", 0))).intValue() || !packageName.contains(new String(bytes2).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(bytes).toLowerCase(Locale.getDefault())) || !packageName.contains(new String(bytes1).toLowerCase(Locale.getDefault()))) {
            ((Activity) context).finish();
        }
    }
}
