/*
 * Holds static state shared across the app: two Universal Image Loader option sets and an image
 * URI that any code may read or replace.
 */
package brimetia.camera.dslr.free.hdcamera.constants;

import android.graphics.Bitmap;
import android.net.Uri;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared image-loading options and the last picked image URI.
 */
public class Constants {
    public static Uri imgUri;
    /**
     * Decodes at full ARGB_8888 quality with EXIF orientation applied, keeping nothing in the
     * memory or disk cache.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    /**
     * RGB_565 takes 2 bytes per pixel against 4 and drops alpha; decoded images stay in the memory
     * cache.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
