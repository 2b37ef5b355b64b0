/*
 * Callback OverlayAdapter calls with the tapped tile's position and frame.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.widget.FrameLayout;

public interface onGlitterClick {
    void onGlitterClick(int position, FrameLayout frameLayout);
}
