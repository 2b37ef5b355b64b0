// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter (GPUImage 1.x; the served 1.4.0 needs EGL/OpenGL,
// which the host lacks): the filter keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float blurSize;

    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
