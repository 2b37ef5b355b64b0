/*
 * Checks three pixel filters on tiny gray images, comparing the array each filter(pixels, width,
 * height) call returns, whole, with the expected one. Each test reuses one filter object and
 * changes its settings between calls, so every expected array follows the settings made just
 * before it.
 */
package brimetia.camera.dslr.free.hdcamera.libs.filters;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    // A width x height picture of gray levels, opaque.
    private static int[] gray(int... levels) {
        int[] pix = new int[levels.length];
        for (int i = 0; i < levels.length; i++)
            pix[i] = 0xff000000 | levels[i] * 0x010101;
        return pix;
    }

    @Test
    public void transferTableIsRebuiltWhenASettingChanges() {
        ContrastFilter filter = new ContrastFilter();
        int[] src = gray(0, 200, 255);
        // Default settings leave every level unchanged.
        assertArrayEquals(src, filter.filter(src, 3, 1));
        filter.setBrightness(0.5f);
        // Brightness 0.5 halves each level: 200 gives 100, and 255 gives 128, so 127.5 is expected
        // to round up.
        assertArrayEquals(gray(0, 100, 128), filter.filter(src, 3, 1));
        filter.setBrightness(1);
        // Contrast 0 flattens every level to the middle value 128.
        filter.setContrast(0);
        assertArrayEquals(gray(128, 128, 128), filter.filter(src, 3, 1));
        // Contrast 3 stretches the levels away from 128 far enough that 200 would pass 255 and 0
        // would fall below 0.
        filter.setContrast(3);
        assertArrayEquals("clamped to 0..255", gray(0, 255, 255), filter.filter(src, 3, 1));
    }

    @Test
    public void boxBlurAveragesOverEachRadius() {
        int[] spot = gray(0, 0, 0, 0, 90, 0, 0, 0, 0);
        BoxBlurFilter filter = new BoxBlurFilter();
        filter.setHRadius(1);
        // A horizontal radius of 1 averages each pixel with its two row neighbours, so the 90
        // spreads as 30 across the middle row; a row end repeats its edge pixel and still meets
        // the 90 once.
        assertArrayEquals(gray(0, 0, 0, 30, 30, 30, 0, 0, 0), filter.filter(spot, 3, 3));
        filter.setHRadius(0);
        filter.setVRadius(1);
        assertArrayEquals(gray(0, 30, 0, 0, 30, 0, 0, 30, 0), filter.filter(spot, 3, 3));
        filter.setHRadius(1);
        // Both radii at 1 give a 3x3 average; every window, with edges repeated, holds the 90
        // once, so each pixel is 10.
        assertArrayEquals(gray(10, 10, 10, 10, 10, 10, 10, 10, 10), filter.filter(spot, 3, 3));
        filter.setHRadius(2);
        filter.setVRadius(0);
        // In pixel 0's window, indices -2..2 fall back onto index 0 but still take in the 90 once,
        // so 90 / 5 = 18, and the same holds for every pixel.
        assertArrayEquals("edge pixels repeat outward", gray(18, 18, 18, 18, 18),
                filter.filter(gray(0, 0, 90, 0, 0), 5, 1));
    }

    @Test
    public void sharpenAddsTheDifferenceFromTheFourNeighbours() {
        SharpenFilter filter = new SharpenFilter();
        int[] flat = gray(50, 50, 50, 50, 50, 50, 50, 50, 50);
        assertArrayEquals(flat, filter.filter(flat, 3, 3));
        // The centre gains four times its excess over the 50s, 60 + 4 * 10 = 100; each side
        // neighbour loses the 10 the centre has over it, giving 40; the corners touch only 50s and
        // stay.
        assertArrayEquals(gray(50, 40, 50, 40, 100, 40, 50, 40, 50),
                filter.filter(gray(50, 50, 50, 50, 60, 50, 50, 50, 50), 3, 3));
        // The centre would reach 200 + 4 * 150 = 800 and its side neighbours 50 - 150 = -100, so
        // both are clamped.
        assertArrayEquals("clamped to 0..255", gray(50, 0, 50, 0, 255, 0, 50, 0, 50),
                filter.filter(gray(50, 50, 50, 50, 200, 50, 50, 50, 50), 3, 3));
    }
}
