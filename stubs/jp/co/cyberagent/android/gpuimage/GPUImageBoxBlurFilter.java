// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter (GPUImage 1.x; the served 1.4.0 needs EGL/OpenGL,
// which the host lacks): the filter keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBoxBlurFilter extends GPUImageFilter {

    private float blurSize;

    public GPUImageBoxBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
