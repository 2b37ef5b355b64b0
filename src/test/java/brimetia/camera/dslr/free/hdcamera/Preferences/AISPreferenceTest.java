/*
 * Robolectric test, with native graphics so that bitmaps hold real pixels, of AISPreference. It
 * checks the bitmap serialize and deserialize round trip, and the removal of key files under the
 * aisPreferece folder of the app's external files directory.
 */
package brimetia.camera.dslr.free.hdcamera.Preferences;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AISPreferenceTest {

    @Test
    public void keepsBitmapsAndRemovesFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISPreference preference = AISPreference.getInstance(activity);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        bitmap.setPixel(2, 1, Color.MAGENTA);
        // A 3x2 yellow bitmap with one magenta pixel at (2,1) must come back equal pixel for pixel
        // after serializing and deserializing.
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        assertTrue(bitmap.sameAs(back));
        // Null input and three bytes that are not an image must both give null rather than an
        // exception.
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));

        // The test writes a.txt, b.txt and c.txt straight into this folder, because remove and
        // clear are expected to act on files named key plus ".txt".
        File folder = new File(activity.getExternalFilesDir(null), "aisPreferece");
        for (String name : new String[]{"a", "b", "c"}) {
            assertTrue(new File(folder, name + ".txt").createNewFile());
        }
        // A key with no file ("missing") is passed over, and only a.txt is deleted.
        preference.remove("a", "missing");
        assertFalse(new File(folder, "a.txt").exists());
        assertTrue(new File(folder, "b.txt").exists());
        preference.clear();
        // clear must empty the folder but leave the directory itself in place.
        assertEquals(0, folder.list().length);
        assertTrue(folder.isDirectory());
    }
}
