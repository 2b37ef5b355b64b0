package brimetia.camera.dslr.free.hdcamera.libs.filters;

import android.graphics.Bitmap;

public class AndroidUtils {

    // The bitmap's pixels as ARGB ints, row by row.
    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pix = new int[width * height];
        bitmap.getPixels(pix, 0, width, 0, 0, width, height);
        return pix;
    }
}
