/*
 * Manages a folder named aisPreferece under the app's external files directory and converts
 * bitmaps to and from PNG bytes. One shared instance is kept in a static field. The folder path is
 * also static, and every constructor call and every getInstance call sets it again. remove and
 * clear delete files from that folder.
 */
package brimetia.camera.dslr.free.hdcamera.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference;
    static File prefFile;
    private static Context sContext;

    public AISPreference(Context context) {
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        // The path is recomputed even when the instance already exists, so it follows the latest
        // context passed, and mkdirs recreates the folder if it was deleted.
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap bmp) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] serializedData) {
        // Null input yields null. Bytes that cannot be decoded also give null from BitmapFactory.
        if (serializedData != null) {
            return BitmapFactory.decodeByteArray(serializedData, 0, serializedData.length);
        }
        return null;
    }

    public void remove(String... fileNames) {
        for (String fName : fileNames) {
            // Names are given without an extension. For example, remove("a", "b") deletes a.txt
            // and b.txt and skips any that do not exist.
            File aisFile = new File(prefFile, fName + ".txt");
            if (aisFile.exists()) {
                aisFile.delete();
            }
        }
    }

    public void clear() {
        // Deletes every plain file directly in the folder, whatever its extension. Non-empty
        // subfolders stay, because delete fails on them.
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
