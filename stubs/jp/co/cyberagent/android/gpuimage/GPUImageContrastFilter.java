// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter (GPUImage 1.x; the served 1.4.0 needs EGL/OpenGL,
// which the host lacks): the filter keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
