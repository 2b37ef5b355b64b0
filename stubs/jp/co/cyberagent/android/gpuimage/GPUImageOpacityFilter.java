// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter (GPUImage 1.x; the served 1.4.0 needs EGL/OpenGL,
// which the host lacks): the filter keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOpacityFilter extends GPUImageFilter {

    private float opacity = 1.0f;

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
