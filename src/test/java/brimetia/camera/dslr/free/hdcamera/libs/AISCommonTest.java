/*
 * Tests AISCommon's helpers against a Robolectric activity: drawing a laid-out view into a bitmap,
 * wrapping a bitmap in a drawable, and building content Uris for files under the app's files
 * directory. It also covers camera and gallery requests, which the shadow activity records instead
 * of starting, and screen size from display metrics.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AISCommonTest {

    @Test
    public void givesBitmapsUrisIntentsAndSizes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISCommon common = new AISCommon(activity);
        View view = new View(activity);
        // Without layout the view has no size. Laying it out gives it 6x4, which the bitmap must
        // match.
        view.layout(0, 0, 6, 4);
        Bitmap bitmap = common.getBitmapFromView(view);
        assertEquals(6, bitmap.getWidth());
        assertEquals(4, bitmap.getHeight());
        // assertSame expects the drawable to wrap the very bitmap instance it was given.
        assertSame(bitmap, ((BitmapDrawable) common.getDrawableFromBitmap(bitmap)).getBitmap());

        // The file is created first so the test can check that getContentUri deletes an existing
        // file of that name. The Uri maps the name under the internal path.
        File old = new File(activity.getFilesDir(), "a.png");
        old.createNewFile();
        Uri uri = common.getContentUri("a.png");
        assertEquals("content://brimetia.camera.dslr.free.hdcamera/internal/a.png", uri.toString());
        assertFalse(old.exists());

        ShadowActivity shadow = shadowOf(activity);
        // The camera request must carry an EXTRA_OUTPUT Uri. That Uri must be equal across two
        // AISCommon instances and must sit under the internal camera path.
        common.getImageFromCamera(100);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(common.getContentUriForCamera(), new AISCommon(activity).getContentUriForCamera());
        assertEquals(output, common.getContentUriForCamera());
        assertTrue(output.getPath().startsWith("/internal/camera"));

        // The gallery request is a wrapper intent: its EXTRA_INTENT is a GET_CONTENT request, and
        // a PICK for images is offered as the first extra initial intent.
        common.getImageFromGallery(24);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(24, gallery.requestCode);
        Intent content = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        Intent pick = (Intent) gallery.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The size array is ordered width then height, in pixels, as reported by the display
        // metrics.
        int[] size = common.getScreenSizeInPixels();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size[0]);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, size[1]);
        assertEquals("HD Camera", common.getAppName());
    }
}
