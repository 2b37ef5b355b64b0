package brimetia.camera.dslr.free.hdcamera.libs.filters;

import brimetia.camera.dslr.free.hdcamera.libs.PhotoEffects;

/**
 * Sharpens with the 3x3 kernel 0 -1 0 / -1 5 -1 / 0 -1 0: each pixel gains the difference from its
 * four neighbours. Alpha is kept.
 */
public class SharpenFilter {

    public int[] filter(int[] argb, int width, int height) {
        return PhotoEffects.convolve(argb, width, height, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 1, 0);
    }
}
