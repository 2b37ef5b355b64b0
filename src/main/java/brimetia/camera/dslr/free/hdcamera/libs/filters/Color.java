/*
 * Converts colors between packed opaque RGB integers and hue, saturation and brightness floats in
 * the 0 to 1 range.
 */
package brimetia.camera.dslr.free.hdcamera.libs.filters;

public class Color {

    // Zero saturation gives a gray of the brightness level; otherwise the hue picks one of six
    // sectors, where one channel is the brightness, one the lowest level p, and one rises (t) or
    // falls (q) across the sector.
    public static int HSBtoRGB(float hue, float saturation, float brightness) {
        // Adding 0.5 before the cast rounds to the nearest level instead of truncating.
        int gray = (int) (brightness * 255.0f + 0.5f);
        int r = gray, g = gray, b = gray;
        if (saturation != 0) {
            // Only the fractional part of hue is kept, so 1.25 acts as 0.25 and -0.25 as 0.75. For
            // hue 0.5, saturation 1 and brightness 1, h is 3 and f is 0, so p=0 and q=255, which
            // gives cyan 0xff00ffff.
            float h = (hue - (float) Math.floor(hue)) * 6.0f;
            float f = h - (float) Math.floor(h);
            int p = (int) (brightness * (1.0f - saturation) * 255.0f + 0.5f);
            int q = (int) (brightness * (1.0f - saturation * f) * 255.0f + 0.5f);
            int t = (int) (brightness * (1.0f - saturation * (1.0f - f)) * 255.0f + 0.5f);
            switch ((int) h) {
                case 0: g = t; b = p; break;
                case 1: r = q; b = p; break;
                case 2: r = p; b = t; break;
                case 3: r = p; g = q; break;
                case 4: r = t; g = p; break;
                case 5: g = p; b = q; break;
            }
        }
        // Alpha is always fully opaque. The channels stay separate only while saturation and
        // brightness lie in 0..1.
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    public static float[] RGBtoHSB(int r, int g, int b, float[] hsbvals) {
        float hue = 0, saturation = 0, brightness = 0;
        // A supplied array is filled and returned, so callers can reuse one buffer.
        if (hsbvals == null)
            hsbvals = new float[3];
        int cmax = (r > g) ? r : g;
        if (b > cmax)
            cmax = b;
        int cmin = (r < g) ? r : g;
        if (b < cmin)
            cmin = b;
        brightness = ((float) cmax) / 255.0f;
        if (cmax != 0)
            saturation = ((float) (cmax - cmin)) / ((float) cmax);
        else
            saturation = 0;
        // Gray returns early with hue 0, which avoids the division by cmax - cmin = 0 below.
        if (saturation == 0) {
            hue = 0;
            hsbvals[0] = hue;
            hsbvals[1] = saturation;
            hsbvals[2] = brightness;
            return hsbvals;
        }
        // Each value is that channel's distance below the maximum, scaled to 0..1. Pure blue
        // (0,0,255) gives 4+1-1=4, which becomes a hue of 0.667.
        float redc = (cmax - r) / ((float) (cmax - cmin));
        float greenc = (cmax - g) / ((float) (cmax - cmin));
        float bluec = (cmax - b) / ((float) (cmax - cmin));
        if (r == cmax)
            hue = bluec - greenc;
        else if (g == cmax)
            hue = 2.0f + redc - bluec;
        else
            hue = 4.0f + greenc - redc;
        hue = hue / 6.0f;
        // The hue goes negative when red is the maximum and blue exceeds green. For (255,0,128) it
        // is -0.084, which wraps to 0.916.
        if (hue < 0)
            hue = hue + 1.0f;
        hsbvals[0] = hue;
        hsbvals[1] = saturation;
        hsbvals[2] = brightness;
        return hsbvals;
    }
}
