/*
 * Turns a Bitmap into a filtered copy in one of two ways. A preset number from 1 to 57 picks one
 * PhotoEffects routine with fixed arguments. An adjustment type with a 0-255 strength is scaled
 * into settings for the sharpen, box blur, contrast or HSB filters. Both public entry points
 * refuse a null source and calls from the main thread; a refusal returns null and writes the
 * static message field, which every instance shares. The adjustment helpers work on an int pixel
 * array from AndroidUtils and build a new Bitmap from the filtered array. applyTintEffect instead
 * edits the pixels directly, rotating each colour around its luminance.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import brimetia.camera.dslr.free.hdcamera.libs.filters.AndroidUtils;
import brimetia.camera.dslr.free.hdcamera.libs.filters.BoxBlurFilter;
import brimetia.camera.dslr.free.hdcamera.libs.filters.ContrastFilter;
import brimetia.camera.dslr.free.hdcamera.libs.filters.HSBAdjustFilter;
import brimetia.camera.dslr.free.hdcamera.libs.filters.SharpenFilter;

public class AISEffects {

    /**
     * Codes for the effectType argument of applyEffect; any other value makes it return null with
     * an invalid-type message.
     */
    public static final int SATURATION = 1;
    public static final int BRIGHTNESS = 2;
    public static final int CONTRAST = 3;
    public static final int BLUR = 4;
    public static final int SHARPNESS = 5;

    /**
     * applyTintEffect turns degrees into radians with these: angle = PI * degree /
     * HALF_CIRCLE_DEGREE.
     */
    public static final double PI = 3.14159;
    public static final double HALF_CIRCLE_DEGREE = 180d;
    public static final double FULL_CIRCLE_DEGREE = 360d;
    /**
     * Common scale. applyContrast and applyBrightness divide the 0-255 input by it, and
     * applyTintEffect uses it as the fixed-point scale of its sine and cosine.
     */
    public static final double RANGE = 100d;
    /**
     * Static, so it holds the last error from any instance; no method here clears it on success,
     * so read it right after a call that returned null.
     */
    public static String message;
    Context context;

    public AISEffects(Context context) {
        this.context = context;
    }

    // Returns null and sets message on error.
    public Bitmap applyPhotoFilters(int effect, Bitmap source) {
        if (source == null) {
            message = "Source bitmap is null.";
            return null;
        }
        // Accepts 1 to 57 inclusive, so 0 and 58 are both refused; this check runs before the
        // thread check, so a bad code is reported even on the main thread.
        if (effect <= 0 || effect >= 58) {
            message = "Enter effect value between 1-57 only.";
            return null;
        }

        // The filters walk every pixel, so calls on the UI thread are refused rather than run; a
        // thread with no Looper gets null from myLooper() and is treated as a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            message = "This operation can't perform on main thread. Try on background thread.";
            return null;
        }


        // The first eleven cases call instance methods on this object; the rest call static
        // methods of PhotoEffects or of its nested ImageProcessor.
        PhotoEffects photoEffectsClass = new PhotoEffects();
        switch (effect) {
            case 1:
                return photoEffectsClass.highContrast(source);

            case 2:
                return photoEffectsClass.convertToNegative(source);

            case 3:
                return photoEffectsClass.Sepia(source);

            case 4:
                return photoEffectsClass.contrastBW(source);

            case 5:
                return photoEffectsClass.grayScale(source);

            case 6:
                return photoEffectsClass.hue1(source);

            case 7:
                return photoEffectsClass.hue2(source);

            case 8:
                return photoEffectsClass.Aqua(source);

            case 9:
                return photoEffectsClass.getABC(source);

            case 10:
                return photoEffectsClass.getXYZ(source);

            case 11:
                return photoEffectsClass.hue3(source);

            case 12:
                // Cases 12 and 13 differ only in the gamma, passing the same value for each of the
                // three channel arguments.
                return PhotoEffects.doGamma(source, 0.6, 0.6, 0.6);

            case 13:
                return PhotoEffects.doGamma(source, 1.8, 1.8, 1.8);

            case 14:
                // Cases 14 to 16 pass 255 for one channel argument and 0 for the other two; cases
                // 17 and 18 pass 1.5 or 0.5 for all three.
                return PhotoEffects.doColorFilter(source, 255, 0, 0);

            case 15:
                return PhotoEffects.doColorFilter(source, 0, 255, 0);

            case 16:
                return PhotoEffects.doColorFilter(source, 0, 0, 255);

            case 17:
                return PhotoEffects.doColorFilter(source, 1.5, 1.5, 1.5);

            case 18:
                return PhotoEffects.doColorFilter(source, 0.5, 0.5, 0.5);

            case 19:
                // Cases 19 to 21 share the first value 10 and differ in which of the last three
                // arguments is zero.
                return PhotoEffects.createSepiaToningEffect(source, 10, 10, 9D, 0D);

            case 20:
                return PhotoEffects.createSepiaToningEffect(source, 10, 0D, 9D, 10);

            case 21:
                return PhotoEffects.createSepiaToningEffect(source, 10, 10, 0D, 9D);

            case 22:
                return PhotoEffects.decreaseColorDepth(source, 32);

            case 23:
                return PhotoEffects.decreaseColorDepth(source, 64);

            case 24:
                return PhotoEffects.decreaseColorDepth(source, 132);

            case 25:
                return PhotoEffects.createContrast(source, 50);

            case 26:
                // Cases 26 and 27 use the same amount with opposite signs.
                return PhotoEffects.doBrightness(source, 70);

            case 27:
                return PhotoEffects.doBrightness(source, -70);

            case 28:
                return PhotoEffects.applyGaussianBlur(source);

            case 29:
                return PhotoEffects.sharpen(source, 5D);

            case 30:
                return PhotoEffects.applyMeanRemoval(source);

            case 31:
                return PhotoEffects.smooth(source, 1D);

            case 32:
                return PhotoEffects.emboss(source);

            case 33:
                return PhotoEffects.engrave(source);

            case 34:
                // Cases 34 to 36 change only the first int argument, 1, 2 or 3, with the same 1f
                // amount.
                return PhotoEffects.boost(source, 1, 1f);

            case 35:
                return PhotoEffects.boost(source, 2, 1f);

            case 36:
                return PhotoEffects.boost(source, 3, 1f);

            case 37:
                // Cases 37 to 43 step the tint argument from 50 to 350 in steps of 50.
                return PhotoEffects.ImageProcessor.tintImage(source, 50);

            case 38:
                return PhotoEffects.ImageProcessor.tintImage(source, 100);

            case 39:
                return PhotoEffects.ImageProcessor.tintImage(source, 150);

            case 40:
                return PhotoEffects.ImageProcessor.tintImage(source, 200);

            case 41:
                return PhotoEffects.ImageProcessor.tintImage(source, 250);

            case 42:
                return PhotoEffects.ImageProcessor.tintImage(source, 300);

            case 43:
                return PhotoEffects.ImageProcessor.tintImage(source, 350);

            case 44:
                return PhotoEffects.applyFleaEffect(source);

            case 45:
                return PhotoEffects.applyBlackFilter(source);

            case 46:
                return PhotoEffects.applySnowEffect(source);

            case 47:
                return PhotoEffects.applyShadingFilter(source, Color.BLUE);

            case 48:
                return PhotoEffects.applyShadingFilter(source, Color.CYAN);

            case 49:
                return PhotoEffects.applyShadingFilter(source, Color.DKGRAY);

            case 50:
                return PhotoEffects.applyShadingFilter(source, Color.GRAY);

            case 51:
                return PhotoEffects.applyShadingFilter(source, Color.GREEN);

            case 52:
                return PhotoEffects.applyShadingFilter(source, Color.LTGRAY);

            case 53:
                return PhotoEffects.applyShadingFilter(source, Color.MAGENTA);

            case 54:
                return PhotoEffects.applyShadingFilter(source, Color.RED);

            case 55:
                return PhotoEffects.applySaturationFilter(source, 50);

            case 56:
                return PhotoEffects.applyHueFilter(source, 3);

            case 57:
                return PhotoEffects.applyHueFilter(source, 9);

        }
        // Every value from 1 to 57 has a case above, so after the range check this return is not
        // reached; it would leave message unchanged.
        return null;

    }
    // Returns null and sets message on error.
    // Effect type can be AISEffects.SATURATION, BRIGHTNESS, CONTRAST, BLUR, SHARPNESS and effectPercentage can be 0-255.
    public Bitmap applyEffect(Bitmap source, int effectPercentage, int effectType) {
        if (source == null) {
            message = "Source bitmap is null.";
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            message = "This operation can't perform on main thread. Try on background thread.";
            return null;
        }

        // Both 0 and 255 are accepted. Each helper scales this value itself: sharpness divides by
        // 64, blur by 36, contrast and brightness by RANGE, and saturation by 2.55.
        if (effectPercentage > 255 || effectPercentage < 0) {
            message = "Enter effect value between 0-255 only.";
            return null;
        }

        if (effectType == SATURATION)
            return applySaturation(source, effectPercentage);
        else if (effectType == BRIGHTNESS)
            return applyBrightness(source, effectPercentage);
        else if (effectType == CONTRAST)
            return applyContrast(source, effectPercentage);
        else if (effectType == BLUR)
            return applyBlur(source, effectPercentage);
        else if (effectType == SHARPNESS)
            return applySharpness(source, effectPercentage);
        else {
            message = "Invalid effect type.";
            return null;
        }

    }

    /**
     * Runs the sharpen filter effecPercentage / 64 + 1 times, each pass on the previous pass's
     * output. So 0-63 gives 1 pass, 64-127 gives 2, 128-191 gives 3 and 192-255 gives 4; the
     * result is always ARGB_8888, whatever the source config.
     */
    private Bitmap applySharpness(Bitmap source, int effecPercentage) {
        int sharnessFactor;
        SharpenFilter sharpenFilterObj;

        sharnessFactor = effecPercentage / 64;
        int loopCount = sharnessFactor + 1;
        int[] pix = AndroidUtils.bitmapToIntArray(source);

        for (int i = 0; i < loopCount; i++) {
            sharpenFilterObj = new SharpenFilter();
            pix = sharpenFilterObj.filter(pix, source.getWidth(),
                    source.getHeight());
        }
        return Bitmap.createBitmap(pix, source.getWidth(), source.getHeight(),Bitmap.Config.ARGB_8888);
    }

    private Bitmap applyBlur(Bitmap source, int effecPercentage) {
        BoxBlurFilter boxBlurFilterObj = new BoxBlurFilter();

        // The int division runs before the float conversion, so the radius moves in whole steps:
        // 0-35 gives 1, 36-71 gives 2, and 255 gives 255 / 36 + 1 = 8, used for both directions.
        float blurFactor = (effecPercentage / 36 + 1);
        boxBlurFilterObj.setHRadius(blurFactor);
        boxBlurFilterObj.setVRadius(blurFactor);
        int[] pix = AndroidUtils.bitmapToIntArray(source);
        pix = boxBlurFilterObj
                .filter(pix, source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(pix, source.getWidth(), source.getHeight(),Bitmap.Config.ARGB_8888);

    }

    private Bitmap applyContrast(Bitmap source, int effecPercentage) {
        ContrastFilter contrastfilter = new ContrastFilter();
        int[] pix = AndroidUtils.bitmapToIntArray(source);
        // Contrast scales linearly with the input over RANGE, so 100 leaves it as it is and 255
        // gives 2.55. Unlike sharpen and blur, the output keeps the source config.
        contrastfilter.setContrast((float) (effecPercentage / RANGE));
        pix = contrastfilter.filter(pix, source.getWidth(), source.getHeight());

        return Bitmap.createBitmap(pix, source.getWidth(), source.getHeight(), source.getConfig());
    }

    private Bitmap applyBrightness(Bitmap source, int effecPercentage) {
        ContrastFilter contrastfilter = new ContrastFilter();
        // Only brightness is set on this filter, at the input over RANGE: 100 gives 1.0, 0 gives
        // 0.0 and 255 gives 2.55.
        contrastfilter.setBrightness((float) (effecPercentage / RANGE));
        int[] pix = AndroidUtils.bitmapToIntArray(source);
        pix = contrastfilter.filter(pix, source.getWidth(), source.getHeight());
        return Bitmap.createBitmap(pix, source.getWidth(), source.getHeight(), source.getConfig());

    }

    /**
     * Hue and brightness factors are set to 0, so only saturation is adjusted, by a factor from
     * getSFactor.
     */
    private Bitmap applySaturation(Bitmap source, int effecPercentage) {
        int[] pix = AndroidUtils.bitmapToIntArray(source);
        HSBAdjustFilter HSBAdjustFilterObj = new HSBAdjustFilter();
        HSBAdjustFilterObj.setHFactor(0f);
        // Maps 0-255 to 0-100 before computing the saturation factor
        HSBAdjustFilterObj.setSFactor(getSFactor((int) (effecPercentage / 2.55)));
        HSBAdjustFilterObj.setBFactor(0f);
        pix = HSBAdjustFilterObj.filter(pix, source.getWidth(),
                source.getHeight());

        return Bitmap.createBitmap(pix, source.getWidth(), source.getHeight(), source.getConfig());

    }

    /**
     * Keeps each pixel's luminance and rotates its colour difference by degree degrees, writing
     * alpha 255 into every output pixel. The input pixels are read into one array that is then
     * overwritten in place.
     */
    public Bitmap applyTintEffect(Bitmap source, int degree) {

        int width = source.getWidth();
        int height = source.getHeight();
        int[] pix = new int[width * height];
        source.getPixels(pix, 0, width, 0, 0, width, height);
        // The (int) casts truncate toward zero, so S and C are whole numbers from -100 to 100;
        // degree 0 gives S = 0 and C = 100, which leaves the colour unchanged.
        double angle = (PI * degree) / HALF_CIRCLE_DEGREE;
        int S = (int) (RANGE * Math.sin(angle));
        int C = (int) (RANGE * Math.cos(angle));

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int r = (pix[index] >> 16) & 0xff;
                int g = (pix[index] >> 8) & 0xff;
                int b = pix[index] & 0xff;
                // Splits the pixel into luminance (weights 30, 59 and 11 per cent) and
                // differences: cyan is r - lum, yellow is b - lum and magenta is g - lum, all in
                // integer arithmetic.
                int cyan = (70 * r - 59 * g - 11 * b) / 100;
                int magenta = (-30 * r + 41 * g - 11 * b) / 100;
                int yellow = (-30 * r - 59 * g + 89 * b) / 100;
                int lum = (30 * r + 59 * g + 11 * b) / 100;
                // Rotates the (cyan, yellow) pair by the angle. C and S are scaled by RANGE, and so
                // is the divisor, so chroma keeps its strength. At degree 0, cyan stays as it is.
                int rotatedCyan = (int) ((C * cyan + S * yellow) / RANGE);
                yellow = (int) ((C * yellow - S * cyan) / RANGE);
                cyan = rotatedCyan;
                r = lum + cyan;
                // Green is rebuilt from the rotated differences. Because 0.30(r-lum) + 0.59(g-lum)
                // + 0.11(b-lum) = 0, g - lum = -(0.30 cyan + 0.11 yellow) / 0.59, which is about
                // -0.51 cyan - 0.19 yellow.
                g = lum + (-51 * cyan - 19 * yellow) / 100;
                b = lum + yellow;
                // The rotation can push a channel outside 0-255, for example a saturated red
                // turned toward blue, so each channel is clamped before it is packed into an int.
                r = (r < 0) ? 0 : ((r > 255) ? 255 : r);
                g = (g < 0) ? 0 : ((g > 255) ? 255 : g);
                b = (b < 0) ? 0 : ((b > 255) ? 255 : b);
                int alpha = 255; // set alpha= 255 ( no transparent effect),
                // alpha <255, will have transparent effect
                pix[index] = ((alpha << 24) | (r << 16) | (g << 8) | b);
            }

        Bitmap resultBitmap = Bitmap.createBitmap(width, height,
                source.getConfig());
        resultBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return resultBitmap;

    }

    private float getSFactor(int percentage) {
        // Centres the 0-100 percentage on zero, giving -0.5 to 0.5. For example, an input of 200
        // becomes (int) 78.43 = 78 and then (78 - 50) / 100 = 0.28; an input of 0 gives -0.5.
        return (percentage - 50) / 100.0F;
    }

}
