/*
 * Adds hFactor to each pixel's hue and sFactor and bFactor to its saturation and brightness. The
 * setters only store the factors, and every filter call reads them. Each pixel goes from RGB to
 * HSB through this package's Color and back, and keeps its own alpha.
 */
package brimetia.camera.dslr.free.hdcamera.libs.filters;

/**
 * Adds the factors to each pixel's hue (wrapping round), saturation and brightness (both kept in
 * 0..1), converting through this package's Color.
 */
public class HSBAdjustFilter {

    private float hFactor, sFactor, bFactor;

    public void setHFactor(float hFactor) {
        this.hFactor = hFactor;
    }

    public void setSFactor(float sFactor) {
        this.sFactor = sFactor;
    }

    public void setBFactor(float bFactor) {
        this.bFactor = bFactor;
    }

    public int[] filter(int[] argb, int width, int height) {
        int[] out = new int[width * height];
        float[] hsb = new float[3];
        for (int i = 0; i < out.length; i++) {
            Color.RGBtoHSB((argb[i] >> 16) & 0xff, (argb[i] >> 8) & 0xff, argb[i] & 0xff, hsb);
            float h = hsb[0] + hFactor;
            // Keeps only the fractional part, so hue wraps round. For example, 0.9 + 0.3 = 1.2
            // becomes 0.2, and -0.1 becomes 0.9 because floor gives -1.
            h -= (float) Math.floor(h);
            float s = Math.max(0, Math.min(1, hsb[1] + sFactor));
            float b = Math.max(0, Math.min(1, hsb[2] + bFactor));
            // Masking with 0xffffff drops the top byte that HSBtoRGB returns, so the input pixel's
            // alpha is what survives.
            out[i] = (argb[i] & 0xff000000) | (Color.HSBtoRGB(h, s, b) & 0xffffff);
        }
        return out;
    }
}
