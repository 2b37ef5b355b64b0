/*
 * Callback receiving a tapped frame item's position and its FrameLayout.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.widget.FrameLayout;

public interface onFrameClick {
    void onFrameClick(int pos, FrameLayout frame);
}
