// Stand-in for org.wysaid.nativePort.CGENativeLibrary (CGE native renderer, not served here; there is no
// native library on the host): it keeps the image-loading callback the app registers.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    public interface LoadImageCallback {

        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }
}
