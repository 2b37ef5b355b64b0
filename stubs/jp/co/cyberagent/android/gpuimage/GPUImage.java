// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (GPUImage 1.x; the served 1.4.0 needs
// EGL/OpenGL, which the host lacks): it keeps the image and the filter, and
// getBitmapWithFilterApplied returns the image that was set.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private GPUImageFilter filter;
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return currentBitmap;
    }
}
