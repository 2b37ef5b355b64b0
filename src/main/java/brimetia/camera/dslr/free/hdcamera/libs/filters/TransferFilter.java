package brimetia.camera.dslr.free.hdcamera.libs.filters;

/**
 * Maps each colour channel through transferFunction (0..1 in, 0..1 out) by way of a 256-entry
 * table. Subclasses clear initialized when a setting changes, and the next filter call rebuilds
 * the table.
 */
public class TransferFilter {

    protected boolean initialized = false;
    private int[] table;

    public float transferFunction(float x) {
        return x;
    }

    public int[] filter(int[] argb, int width, int height) {
        if (!initialized) {
            table = new int[256];
            for (int i = 0; i < 256; i++)
                table[i] = Math.max(0, Math.min(255, Math.round(255 * transferFunction(i / 255f))));
            initialized = true;
        }
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++)
            out[i] = (argb[i] & 0xff000000) | (table[(argb[i] >> 16) & 0xff] << 16)
                    | (table[(argb[i] >> 8) & 0xff] << 8) | table[argb[i] & 0xff];
        return out;
    }
}
