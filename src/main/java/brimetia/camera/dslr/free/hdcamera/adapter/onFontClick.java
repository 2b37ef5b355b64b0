/*
 * Callback receiving a tapped font item's position and RelativeLayout container.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.widget.RelativeLayout;

public interface onFontClick {
    void onFontClick(int position, RelativeLayout frame);
}
