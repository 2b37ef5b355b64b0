/*
 * Callback receiving a tapped effect tile's position and frame view.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.widget.FrameLayout;

public interface onEffectClick {
    public void onEffectClick(int pos, FrameLayout frame);
}
