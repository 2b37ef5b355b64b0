/*
 * Robolectric tests for the AmniXSkinSmooth singleton's skin smoothing and whitening, run on a
 * small synthetic 20x10 photo. photo() builds the pixels, and run() passes them through the SDK's
 * store, init, apply, fetch and uninit calls in that order, then returns the result. roughness()
 * measures noise on the light-skin columns, so that results at different strengths can be
 * compared.
 */
package brimetia.camera.dslr.free.hdcamera.activity.example;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmniXSkinSmoothTest {
    static final int W = 20, H = 10;

    /**
     * Columns 0-9: light skin with a +-10 checker noise; 10-14: flat darker skin (a hard edge at
     * 9|10); 15-19: blue with the same noise, not skin.
     */
    static int[] photo() {
        int[] p = new int[W * H];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // The sign alternates with x+y, so neighbouring pixels differ by 20 in each
                // channel, for example red 230 next to 210.
                int n = (x + y) % 2 == 0 ? 10 : -10;
                if (x < 10) {
                    p[y * W + x] = Color.rgb(220 + n, 170 + n, 140 + n);
                } else if (x < 15) {
                    p[y * W + x] = Color.rgb(150, 100, 80);
                } else {
                    p[y * W + x] = Color.rgb(40 + n, 60 + n, 90 + n);
                }
            }
        }
        return p;
    }

    /**
     * Strength is passed straight to either startSkinSmoothness or startSkinWhiteness, chosen by
     * the smooth flag.
     */
    static int[] run(int[] in, float strength, boolean smooth) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(in, 0, W, 0, 0, W, H);
        AmniXSkinSmooth sdk = AmniXSkinSmooth.getInstance();
        sdk.storeBitmap(bitmap, false);
        sdk.initSdk();
        if (smooth) {
            sdk.startSkinSmoothness(strength);
        } else {
            sdk.startSkinWhiteness(strength);
        }
        Bitmap out = sdk.getBitmapAndFree();
        sdk.unInitSdk();
        int[] p = new int[W * H];
        out.getPixels(p, 0, W, 0, 0, W, H);
        return p;
    }

    /** Sum of red differences between horizontal neighbours inside the light skin area. */
    static int roughness(int[] p) {
        int sum = 0;
        for (int y = 0; y < H; y++) {
            // x stops at 8 so that x+1 reaches column 9 at most and never crosses the edge. On the
            // input, each of the 9 pairs per row differs by 20 in red, giving 10*9*20 = 1800.
            for (int x = 0; x < 9; x++) {
                sum += Math.abs(Color.red(p[y * W + x]) - Color.red(p[y * W + x + 1]));
            }
        }
        return sum;
    }

    @Test
    public void smoothingBlursSkinMoreWithStrengthKeepsEdgesAndOtherPixels() {
        int[] in = photo();
        // Strength 0 must return the input exactly, pixel for pixel.
        assertArrayEquals(in, run(in, 0f, true));

        int[] weak = run(in, 3f, true);
        int[] strong = run(in, 10f, true);
        assertTrue(roughness(weak) < roughness(in));
        assertTrue(roughness(strong) < roughness(weak));
        for (int y = 0; y < H; y++) {
            // The light side of the edge does not bleed into the darker skin, nor the other way.
            assertTrue(Color.red(strong[y * W + 9]) >= 205);
            assertEquals(Color.rgb(150, 100, 80), strong[y * W + 10]);
            for (int x = 15; x < W; x++) {
                // The blue columns 15 to 19 count as non-skin and must come back unchanged at both
                // strengths.
                assertEquals(in[y * W + x], weak[y * W + x]);
                assertEquals(in[y * W + x], strong[y * W + x]);
            }
        }
    }

    @Test
    public void whiteningBrightensMoreWithStrength() {
        int[] in = photo();
        assertArrayEquals(in, run(in, 0f, false));

        int[] weak = run(in, 0.5f, false);
        int[] strong = run(in, 1.0f, false);
        for (int i = 0; i < in.length; i++) {
            // Green must rise at every pixel, and rise further at strength 1.0 than at 0.5.
            assertTrue(Color.green(weak[i]) > Color.green(in[i]));
            assertTrue(Color.green(strong[i]) > Color.green(weak[i]));
        }
    }
}
