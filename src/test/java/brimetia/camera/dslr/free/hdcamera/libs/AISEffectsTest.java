/*
 * Runs AISEffects on a seeded random picture through a worker thread, since the effects return
 * null when called on the main thread. Every photo filter, every adjustment type and the tint must
 * return a new bitmap of the same size that keeps each pixel's alpha but changes colour. Two
 * filters are checked against exact formulas, and neutral settings against the source. Rejected
 * input must yield null and set the static message, which the tests reset where a stale value
 * could pass by mistake.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class AISEffectsTest {

    /**
     * The application context is enough here; no activity is built.
     */
    private final AISEffects effects = new AISEffects(RuntimeEnvironment.getApplication());

    // 24x16 opaque pixels of seeded random colours.
    private static Bitmap picture() {
        Random random = new Random(7);
        int[] pix = new int[24 * 16];
        // Seed 7 makes the pixels the same on every run. OR-ing in 0xff000000 forces alpha to 255,
        // and nextInt(0x1000000) gives any 24-bit RGB.
        for (int i = 0; i < pix.length; i++)
            pix[i] = 0xff000000 | random.nextInt(0x1000000);
        return Bitmap.createBitmap(pix, 24, 16, Bitmap.Config.ARGB_8888);
    }

    /**
     * Pixels come back row-major with a stride equal to the width, so pixel (x,y) sits at index
     * y*width+x.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pix = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pix;
    }

    /**
     * Runs the job on a new single thread. get() blocks until the job finishes and rethrows any
     * failure wrapped in an ExecutionException, so the test fails at that point.
     */
    private static <T> T offMainThread(Callable<T> job) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(job).get();
        } finally {
            // Shutting down in finally releases the worker thread even when the job throws.
            executor.shutdown();
        }
    }

    /**
     * The failure text includes AISEffects.message, so a null result shows the reason the class
     * recorded. An unsigned shift by 24 yields alpha as 0-255.
     */
    private static void assertProcessed(String what, Bitmap src, Bitmap out) {
        assertNotNull(what + ": " + AISEffects.message, out);
        assertEquals(what, src.getWidth(), out.getWidth());
        assertEquals(what, src.getHeight(), out.getHeight());
        int[] before = pixels(src);
        int[] after = pixels(out);
        for (int i = 0; i < after.length; i++)
            assertEquals(what + " alpha", before[i] >>> 24, after[i] >>> 24);
        // This catches an effect that returns an unchanged copy of its input.
        assertFalse(what + " left the picture as it was", java.util.Arrays.equals(before, after));
    }

    @Test
    public void everyPhotoFilterProcessesThePictureOffTheMainThread() throws Exception {
        final Bitmap src = picture();
        final int[] before = pixels(src);
        // The range 1 to 57 inclusive is the one the rejection test accepts. The same source is
        // reused for every filter.
        for (int n = 1; n <= 57; n++) {
            final int effect = n;
            assertProcessed("effect " + n, src, offMainThread(() -> effects.applyPhotoFilters(effect, src)));
        }
        // The source must be unchanged after all 57 runs, so the filters write to a new bitmap.
        assertArrayEquals("the source stays as it was", before, pixels(src));

        int[] negative = pixels(offMainThread(() -> effects.applyPhotoFilters(2, src)));
        int[] gray = pixels(offMainThread(() -> effects.applyPhotoFilters(5, src)));
        for (int i = 0; i < before.length; i++) {
            // Filter 2 must equal a colour inversion: XOR with 0x00ffffff flips R, G and B and
            // keeps alpha, so 0xff102030 becomes 0xffefdfcf.
            assertEquals(before[i] ^ 0x00ffffff, negative[i]);
            // Filter 5 must give equal channels at the luma 0.299R + 0.587G + 0.114B, within 1.
            // Pure red 255 gives 76.2, so 76 or 77 passes.
            int r = (before[i] >> 16) & 0xff, g = (before[i] >> 8) & 0xff, b = before[i] & 0xff;
            int level = gray[i] & 0xff;
            assertEquals(level, (gray[i] >> 8) & 0xff);
            assertEquals(level, (gray[i] >> 16) & 0xff);
            assertEquals(0.299 * r + 0.587 * g + 0.114 * b, level, 1);
        }
    }

    @Test
    public void everyAdjustmentAndTintProcessesThePicture() throws Exception {
        final Bitmap src = picture();
        // Every adjustment type is run at the in-range value 200.
        int[] types = {AISEffects.SATURATION, AISEffects.BRIGHTNESS, AISEffects.CONTRAST, AISEffects.BLUR,
                AISEffects.SHARPNESS};
        for (final int type : types)
            assertProcessed("type " + type, src, offMainThread(() -> effects.applyEffect(src, 200, type)));
        // The tint is applied with a value of 90.
        assertProcessed("tint", src, offMainThread(() -> effects.applyTintEffect(src, 90)));
    }

    /**
     * Only shifts 0, 8 and 16 are compared, so R, G and B are checked with a per-channel tolerance
     * and alpha is skipped.
     */
    private static void assertClose(String what, Bitmap src, Bitmap out, int tolerance) {
        int[] before = pixels(src);
        int[] after = pixels(out);
        for (int i = 0; i < after.length; i++)
            for (int shift = 0; shift < 24; shift += 8)
                assertEquals(what, (before[i] >> shift) & 0xff, (after[i] >> shift) & 0xff, tolerance);
    }

    @Test
    public void neutralAdjustmentsAndTintKeepTheColours() throws Exception {
        final Bitmap src = picture();
        // 100 is a factor of 1 for contrast and brightness, 128 no saturation change, 0 degrees no turn.
        assertClose("contrast", src, offMainThread(() -> effects.applyEffect(src, 100, AISEffects.CONTRAST)), 1);
        // The neutral brightness setting must also leave every channel within 1 of the source.
        assertClose("brightness", src, offMainThread(() -> effects.applyEffect(src, 100, AISEffects.BRIGHTNESS)), 1);
        assertClose("saturation", src, offMainThread(() -> effects.applyEffect(src, 128, AISEffects.SATURATION)), 1);
        // The neutral tint is allowed up to 4 per channel, a wider margin than the 1 used for the
        // adjustments.
        assertClose("tint", src, offMainThread(() -> effects.applyTintEffect(src, 0)), 4);
    }

    @Test
    public void rejectedInputSetsMessageAndReturnsNull() throws Exception {
        final Bitmap src = picture();
        // A null source must be rejected first, even with a valid effect number.
        assertNull(offMainThread(() -> effects.applyPhotoFilters(3, null)));
        assertEquals("Source bitmap is null.", AISEffects.message);
        assertNull(offMainThread(() -> effects.applyPhotoFilters(0, src)));
        assertEquals("Enter effect value between 1-57 only.", AISEffects.message);
        // The message is cleared here because the next expected message is the same as the current
        // one, and a stale value would otherwise pass.
        AISEffects.message = null;
        assertNull(offMainThread(() -> effects.applyPhotoFilters(58, src)));
        assertEquals("Enter effect value between 1-57 only.", AISEffects.message);
        // This call runs on the test thread, which Robolectric treats as the main thread, so it is
        // refused with the main-thread message.
        assertNull(effects.applyPhotoFilters(2, src));
        assertEquals("This operation can't perform on main thread. Try on background thread.", AISEffects.message);

        AISEffects.message = null;
        assertNull(effects.applyEffect(src, 100, AISEffects.BLUR));
        assertEquals("This operation can't perform on main thread. Try on background thread.", AISEffects.message);
        assertNull(offMainThread(() -> effects.applyEffect(null, 100, AISEffects.BLUR)));
        assertEquals("Source bitmap is null.", AISEffects.message);
        assertNull(offMainThread(() -> effects.applyEffect(src, 256, AISEffects.BLUR)));
        assertEquals("Enter effect value between 0-255 only.", AISEffects.message);
        AISEffects.message = null;
        assertNull(offMainThread(() -> effects.applyEffect(src, -1, AISEffects.BLUR)));
        assertEquals("Enter effect value between 0-255 only.", AISEffects.message);
        // The value 255 is in range, so it is the unknown type 6 that makes this call fail. The
        // calls above pin the value range to 0-255 with 256 and -1.
        assertNull(offMainThread(() -> effects.applyEffect(src, 255, 6)));
        assertEquals("Invalid effect type.", AISEffects.message);
    }
}
