// Stand-in for org.wysaid.view.CameraRecordGLSurfaceView (CGE library's recording camera preview, not
// served here): the plain preview view of CameraGLSurfaceView, used from a layout.
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

public class CameraRecordGLSurfaceView extends CameraGLSurfaceView {

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
