package brimetia.camera.dslr.free.hdcamera.activity.example;

import android.graphics.Bitmap;

/**
 * Skin smoothing and whitening on a stored bitmap. Callers go: storeBitmap, initSdk,
 * startSkinSmoothness or startSkinWhiteness, getBitmapAndFree, unInitSdk.
 */
public class AmniXSkinSmooth {
    private static AmniXSkinSmooth amniXSkinSmooth;
    private Bitmap bitmap;
    private int[] pixels;
    private int width, height;

    public static AmniXSkinSmooth getInstance() {
        if (amniXSkinSmooth == null) {
            amniXSkinSmooth = new AmniXSkinSmooth();
        }
        return amniXSkinSmooth;
    }

    /**
     * The bitmap must be mutable, because the result is written back into it. The flag is passed
     * as false by every caller and changes nothing.
     */
    public void storeBitmap(Bitmap bitmap, boolean flag) {
        this.bitmap = bitmap;
    }

    public void initSdk() {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Edge-preserving blur of skin-toned pixels: each skin pixel takes the mean of the skin pixels
     * around it whose colour is close to its own (summed channel difference under 75), so a hard
     * edge keeps its sides apart. The radius grows from 1 to 5 and the blend toward that mean from
     * 0 to 1 as strength goes from 0 to 10, the smooth seek's range. Strength 0 or less changes nothing, and pixels that
     * are not skin-toned are never changed.
     */
    public void startSkinSmoothness(float strength) {
        if (strength <= 0) {
            return;
        }
        float amount = Math.min(strength, 10f) / 10f;
        int radius = 1 + (int) (amount * 4);
        int[] src = pixels.clone();
        boolean[] skin = new boolean[src.length];
        for (int i = 0; i < src.length; i++) {
            skin[i] = isSkin(src[i]);
        }
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src[y * width + x];
                if (!skin[y * width + x]) {
                    continue;
                }
                int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int yy = Math.max(0, y - radius); yy <= Math.min(height - 1, y + radius); yy++) {
                    for (int xx = Math.max(0, x - radius); xx <= Math.min(width - 1, x + radius); xx++) {
                        int o = src[yy * width + xx];
                        int or = (o >> 16) & 255, og = (o >> 8) & 255, ob = o & 255;
                        if (skin[yy * width + xx] && Math.abs(or - r) + Math.abs(og - g) + Math.abs(ob - b) < 75) {
                            sr += or;
                            sg += og;
                            sb += ob;
                            n++;
                        }
                    }
                }
                r = Math.round(r + (((float) sr / n) - r) * amount);
                g = Math.round(g + (((float) sg / n) - g) * amount);
                b = Math.round(b + (((float) sb / n) - b) * amount);
                pixels[y * width + x] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Brightens every pixel along the curve v' = 255 * log(1 + (beta - 1) * v / 255) / log(beta),
     * with beta = 1 + strength: black and white stay, mid tones rise, more with a larger strength.
     * Strength 0 or less changes nothing.
     */
    public void startSkinWhiteness(float strength) {
        if (strength <= 0) {
            return;
        }
        double beta = 1.0 + strength;
        int[] curve = new int[256];
        for (int v = 0; v < 256; v++) {
            curve[v] = (int) Math.round(255.0 * Math.log(1.0 + (beta - 1.0) * v / 255.0) / Math.log(beta));
        }
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000) | (curve[(c >> 16) & 255] << 16) | (curve[(c >> 8) & 255] << 8) | curve[c & 255];
        }
    }

    /**
     * Writes the result into the stored bitmap, returns it and lets go of it.
     */
    public Bitmap getBitmapAndFree() {
        Bitmap result = bitmap;
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        bitmap = null;
        return result;
    }

    public void unInitSdk() {
        pixels = null;
    }

    /**
     * Skin tone by its chroma: Cb in 77..127 and Cr in 133..173 (YCbCr, full range).
     */
    private static boolean isSkin(int c) {
        int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }
}
