package brimetia.camera.dslr.free.hdcamera.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

import brimetia.camera.dslr.free.hdcamera.libs.filters.AndroidUtils;

/**
 * The pixel effects behind AISEffects.applyPhotoFilters. Each returns a new ARGB_8888 bitmap of
 * the source's size and keeps the source's alpha; the source is not modified.
 */
public class PhotoEffects {

    // Luminance weights of the gray-based effects.
    private static final float LR = 0.299f, LG = 0.587f, LB = 0.114f;

    // Twice the contrast around the middle level.
    public Bitmap highContrast(Bitmap src) {
        return matrix(src, 2, 0, 0, -128, 0, 2, 0, -128, 0, 0, 2, -128);
    }

    public Bitmap convertToNegative(Bitmap src) {
        return matrix(src, -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255);
    }

    public Bitmap Sepia(Bitmap src) {
        return matrix(src, 0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0);
    }

    // Gray with eight times the contrast: levels below 112 go black, above 144 white.
    public Bitmap contrastBW(Bitmap src) {
        return gray(src, 8, 8, 8, -896, -896, -896);
    }

    public Bitmap grayScale(Bitmap src) {
        return gray(src, 1, 1, 1, 0, 0, 0);
    }

    public Bitmap hue1(Bitmap src) {
        return matrix(src, hue(60));
    }

    public Bitmap hue2(Bitmap src) {
        return matrix(src, hue(180));
    }

    public Bitmap hue3(Bitmap src) {
        return matrix(src, hue(300));
    }

    // Gray toned to aqua: white becomes (102, 255, 255), black (0, 30, 60).
    public Bitmap Aqua(Bitmap src) {
        return gray(src, 0.4f, 1, 1, 0, 30, 60);
    }

    // The channels move one place: red takes green, green takes blue, blue takes red.
    public Bitmap getABC(Bitmap src) {
        return matrix(src, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0);
    }

    // CIE XYZ (linear sRGB, D65) shown as red, green and blue.
    public Bitmap getXYZ(Bitmap src) {
        return matrix(src, 0.4124f, 0.3576f, 0.1805f, 0, 0.2126f, 0.7152f, 0.0722f, 0, 0.0193f, 0.1192f, 0.9505f, 0);
    }

    // Gamma above 1 brightens, below 1 darkens.
    public static Bitmap doGamma(Bitmap src, double red, double green, double blue) {
        double[] gamma = {red, green, blue};
        int[][] t = new int[3][256];
        for (int c = 0; c < 3; c++)
            for (int i = 0; i < 256; i++)
                t[c][i] = Math.min(255, (int) (255 * Math.pow(i / 255d, 1 / gamma[c]) + 0.5));
        return table(src, t);
    }

    // Multiplies each channel by its factor.
    public static Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
        return matrix(src, (float) red, 0, 0, 0, 0, (float) green, 0, 0, 0, 0, (float) blue, 0);
    }

    // Gray plus depth times the given amount of each channel.
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        return gray(src, 1, 1, 1, (float) (depth * red), (float) (depth * green), (float) (depth * blue));
    }

    // Rounds every channel to the nearest multiple of bitOffset.
    public static Bitmap decreaseColorDepth(Bitmap src, int bitOffset) {
        int[][] t = new int[3][256];
        for (int i = 0; i < 256; i++)
            t[0][i] = t[1][i] = t[2][i] = Math.min(255, (i + bitOffset / 2) / bitOffset * bitOffset);
        return table(src, t);
    }

    // value -100..100; 50 gives 2.25 times the contrast around the middle level.
    public static Bitmap createContrast(Bitmap src, double value) {
        float k = (float) Math.pow((100 + value) / 100, 2);
        float o = 128 * (1 - k);
        return matrix(src, k, 0, 0, o, 0, k, 0, o, 0, 0, k, o);
    }

    public static Bitmap doBrightness(Bitmap src, int value) {
        return matrix(src, 1, 0, 0, value, 0, 1, 0, value, 0, 0, 1, value);
    }

    public static Bitmap applyGaussianBlur(Bitmap src) {
        return convolve(src, new float[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    // The smaller the weight, the stronger the sharpening.
    public static Bitmap sharpen(Bitmap src, double weight) {
        float w = (float) weight;
        return convolve(src, new float[]{0, -1, 0, -1, w + 4, -1, 0, -1, 0}, w, 0);
    }

    public static Bitmap applyMeanRemoval(Bitmap src) {
        return convolve(src, new float[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    // The larger the value, the more the pixel keeps of itself against its eight neighbours.
    public static Bitmap smooth(Bitmap src, double value) {
        float v = (float) value;
        return convolve(src, new float[]{1, 1, 1, 1, v, 1, 1, 1, 1}, v + 8, 0);
    }

    // Relief lit from the top left, over the picture's own colours.
    public static Bitmap emboss(Bitmap src) {
        return convolve(src, new float[]{-2, -1, 0, -1, 1, 1, 0, 1, 2}, 1, 0);
    }

    // Relief alone on middle gray: flat areas become gray 128.
    public static Bitmap engrave(Bitmap src) {
        return convolve(src, new float[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 128);
    }

    // type 1 red, 2 green, 3 blue: that channel is multiplied by 1 + percent.
    public static Bitmap boost(Bitmap src, int type, float percent) {
        float r = type == 1 ? 1 + percent : 1, g = type == 2 ? 1 + percent : 1, b = type == 3 ? 1 + percent : 1;
        return matrix(src, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b, 0);
    }

    // Specks of random colour on one pixel in ten.
    public static Bitmap applyFleaEffect(Bitmap src) {
        return specks(src, 0);
    }

    public static Bitmap applyBlackFilter(Bitmap src) {
        return specks(src, Color.BLACK);
    }

    public static Bitmap applySnowEffect(Bitmap src) {
        return specks(src, Color.WHITE);
    }

    // Each channel scaled by the shading colour's channel over 255.
    public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
        return matrix(src, Color.red(shadingColor) / 255f, 0, 0, 0, 0, Color.green(shadingColor) / 255f, 0, 0,
                0, 0, Color.blue(shadingColor) / 255f, 0);
    }

    // Keeps level percent of each pixel's saturation.
    public static Bitmap applySaturationFilter(Bitmap src, int level) {
        return hsv(src, 1, level / 100f);
    }

    // Multiplies each pixel's hue by level.
    public static Bitmap applyHueFilter(Bitmap src, int level) {
        return hsv(src, level, 1);
    }

    public static class ImageProcessor {
        // Turns the colours by degree around the gray axis, as AISEffects.applyTintEffect does.
        public static Bitmap tintImage(Bitmap src, int degree) {
            return new AISEffects(null).applyTintEffect(src, degree);
        }
    }

    /**
     * Kernel is a 3x3 row-major convolution; each channel is the weighted sum over divisor plus
     * offset. Edge pixels repeat outward. Alpha is kept.
     */
    public static int[] convolve(int[] argb, int width, int height, float[] kernel, float divisor, int offset) {
        int[] out = new int[argb.length];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int px = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                    int py = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                    int p = argb[py * width + px];
                    r += kernel[k] * ((p >> 16) & 0xff);
                    g += kernel[k] * ((p >> 8) & 0xff);
                    b += kernel[k] * (p & 0xff);
                }
                out[y * width + x] = argb(argb[y * width + x], r / divisor + offset, g / divisor + offset, b / divisor + offset);
            }
        return out;
    }

    private static Bitmap convolve(Bitmap src, float[] kernel, float divisor, int offset) {
        return bitmap(src, convolve(AndroidUtils.bitmapToIntArray(src), src.getWidth(), src.getHeight(), kernel, divisor, offset));
    }

    // m is a 3x4 matrix: each output channel = m[0..2] . (r, g, b) + m[3].
    private static Bitmap matrix(Bitmap src, float... m) {
        int[] pix = AndroidUtils.bitmapToIntArray(src);
        for (int i = 0; i < pix.length; i++) {
            int r = (pix[i] >> 16) & 0xff, g = (pix[i] >> 8) & 0xff, b = pix[i] & 0xff;
            pix[i] = argb(pix[i], m[0] * r + m[1] * g + m[2] * b + m[3], m[4] * r + m[5] * g + m[6] * b + m[7],
                    m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return bitmap(src, pix);
    }

    // Luminance times kr, kg, kb plus or, og, ob.
    private static Bitmap gray(Bitmap src, float kr, float kg, float kb, float or, float og, float ob) {
        return matrix(src, LR * kr, LG * kr, LB * kr, or, LR * kg, LG * kg, LB * kg, og, LR * kb, LG * kb, LB * kb, ob);
    }

    // Luminance-keeping hue rotation (the SVG feColorMatrix hueRotate matrix).
    private static float[] hue(double degree) {
        float c = (float) Math.cos(Math.toRadians(degree)), s = (float) Math.sin(Math.toRadians(degree));
        return new float[]{
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0};
    }

    // t[0], t[1], t[2] map red, green and blue levels.
    private static Bitmap table(Bitmap src, int[][] t) {
        int[] pix = AndroidUtils.bitmapToIntArray(src);
        for (int i = 0; i < pix.length; i++)
            pix[i] = (pix[i] & 0xff000000) | (t[0][(pix[i] >> 16) & 0xff] << 16) | (t[1][(pix[i] >> 8) & 0xff] << 8)
                    | t[2][pix[i] & 0xff];
        return bitmap(src, pix);
    }

    private static Bitmap hsv(Bitmap src, float hueTimes, float satTimes) {
        int[] pix = AndroidUtils.bitmapToIntArray(src);
        float[] hsv = new float[3];
        for (int i = 0; i < pix.length; i++) {
            Color.colorToHSV(pix[i], hsv);
            hsv[0] = hsv[0] * hueTimes % 360;
            hsv[1] = Math.min(1, hsv[1] * satTimes);
            pix[i] = Color.HSVToColor(Color.alpha(pix[i]), hsv);
        }
        return bitmap(src, pix);
    }

    // One pixel in ten becomes color, or a random colour when color is 0.
    private static Bitmap specks(Bitmap src, int color) {
        int[] pix = AndroidUtils.bitmapToIntArray(src);
        Random random = new Random();
        for (int i = 0; i < pix.length; i++)
            if (random.nextInt(10) == 0)
                pix[i] = (pix[i] & 0xff000000) | ((color == 0 ? random.nextInt() : color) & 0xffffff);
        return bitmap(src, pix);
    }

    private static int argb(int alphaFrom, float r, float g, float b) {
        return (alphaFrom & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }

    private static Bitmap bitmap(Bitmap src, int[] pix) {
        return Bitmap.createBitmap(pix, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
