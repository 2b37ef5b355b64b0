package brimetia.camera.dslr.free.hdcamera.libs.filters;

/**
 * Box blur: each pixel becomes the mean of the 2 * radius + 1 pixels around it, first along the
 * row, then along the column. Radii count whole pixels; edge pixels repeat outward.
 */
public class BoxBlurFilter {

    private int hRadius, vRadius;

    public void setHRadius(float hRadius) {
        this.hRadius = (int) hRadius;
    }

    public void setVRadius(float vRadius) {
        this.vRadius = (int) vRadius;
    }

    public int[] filter(int[] argb, int width, int height) {
        return blur(blur(argb, width, height, 1, width, hRadius), width, height, width, height, vRadius);
    }

    // Averages along lines of length pixels spaced step apart (step 1: rows, step width: columns).
    private static int[] blur(int[] in, int width, int height, int step, int length, int radius) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int pos = step == 1 ? i % width : i / width;
            int start = i - pos * step;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[start + Math.min(length - 1, Math.max(0, pos + k)) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int n = 2 * radius + 1;
            out[i] = (a / n << 24) | (r / n << 16) | (g / n << 8) | b / n;
        }
        return out;
    }
}
