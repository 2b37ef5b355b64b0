/*
 * Callback stickerItemsAdapter calls with the tapped sticker's position and frame.
 */
package brimetia.camera.dslr.free.hdcamera.adapter;

import android.widget.FrameLayout;

public interface onStickerClick {
    public void onStickerClick(int pos, FrameLayout frame);
}
