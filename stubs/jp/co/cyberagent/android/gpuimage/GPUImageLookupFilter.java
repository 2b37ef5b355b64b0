// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter (GPUImage 1.x; the served 1.4.0 needs EGL/OpenGL,
// which the host lacks): the filter keeps its lookup image only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
}
