/*
 * Checks AISImage on a 4x2 blue bitmap with one red pixel at (0,0), following where that pixel
 * lands after each rotate and flip, then checks resizing and loading from a file, an asset and a
 * view. NATIVE graphics mode makes Robolectric really draw and store pixels, so getPixel reads
 * real results. Gallery and camera requests are read back from the shadow activity. Each bad input
 * must return null and set the static message.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AISImageTest {

    @Test
    public void transformsLoadsAndPicksImages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISImage image = new AISImage(activity);
        Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        // The single red marker makes each transform's pixel mapping visible.
        src.setPixel(0, 0, Color.RED);

        // Clockwise 90 on 4x2 gives 2x4 and maps (x,y) to (h-1-y, x), so the red (0,0) goes to
        // (1,0).
        Bitmap cw = image.rotateImage(src, AISImage.ROTATE_CLOCKWISE, 90);
        assertEquals(2, cw.getWidth());
        assertEquals(4, cw.getHeight());
        assertEquals(Color.RED, cw.getPixel(1, 0));
        // Counterclockwise 90 maps (x,y) to (y, w-1-x), so the red (0,0) goes to (0,3).
        assertEquals(Color.RED, image.rotateImage(src, AISImage.ROTATE_COUNTERCLOCKWISE, 90).getPixel(0, 3));
        // A horizontal flip maps (0,0) to (3,0), and a vertical flip maps it to (0,1).
        assertEquals(Color.RED, image.flipImage(src, AISImage.FLIP_HORIZONTAL).getPixel(3, 0));
        assertEquals(Color.RED, image.flipImage(src, AISImage.FLIP_VERTICAL).getPixel(0, 1));
        // The resize takes the exact target size and does not keep the aspect ratio: 4x2 becomes
        // 8x6.
        Bitmap big = image.resizeImage(src, 8, 6);
        assertEquals(8, big.getWidth());
        assertEquals(6, big.getHeight());

        File file = new File(activity.getFilesDir(), "in.png");
        FileOutputStream out = new FileOutputStream(file);
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // PNG is lossless, so the red corner survives the round trip through the file.
        assertEquals(Color.RED, image.getImageFromSDCard(file.getPath()).getPixel(0, 0));
        // The asset path is passed with a leading slash. The error message below shows that the
        // slash is dropped before the lookup.
        String asset = "sticker/" + activity.getAssets().list("sticker")[0];
        assertNotNull(image.getImageFromAssets("/" + asset));

        // The bottom-right pixel (5,2) must be green, so the whole 6x3 area of the view is drawn.
        View view = new View(activity);
        view.setBackgroundColor(Color.GREEN);
        view.layout(0, 0, 6, 3);
        Bitmap shot = image.getImageFromView(view);
        assertEquals(6, shot.getWidth());
        assertEquals(Color.GREEN, shot.getPixel(5, 2));

        ShadowActivity shadow = shadowOf(activity);
        image.getImageFromGallery(24);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(24, gallery.requestCode);
        Intent picker = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri target = Uri.fromFile(file);
        // The camera request must pass the caller's target Uri through as EXTRA_OUTPUT.
        image.getImageFromCamera(31, target);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(31, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(target, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void errorsReturnNullAndSetMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISImage image = new AISImage(activity);
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        assertNull(image.getImageFromAssets("/missing/none.png"));
        assertEquals("File not found at missing/none.png", AISImage.message);
        assertNull(image.getImageFromSDCard("/no/such.png"));
        assertEquals("Image not found at /no/such.png", AISImage.message);
        // A URL load called on the test's main thread returns null with a message about the main
        // thread.
        assertNull(image.getImageFromURL("127.0.0.1:1/a.png"));
        assertTrue(AISImage.message.contains("main thread"));
        // Giving a flip constant to rotateImage, or a rotate constant to flipImage, must be
        // rejected.
        assertNull(image.rotateImage(src, AISImage.FLIP_VERTICAL, 90));
        assertTrue(AISImage.message.startsWith("Rotate type"));
        assertNull(image.flipImage(src, AISImage.ROTATE_CLOCKWISE));
        assertEquals("Rotate type must be either FLIP_VERTICAL or FLIP_HORIZONTAL.", AISImage.message);
        // The message is cleared so that the null-source text can only come from resizeImage.
        AISImage.message = null;
        assertNull(image.resizeImage(null, 4, 4));
        assertEquals("Source bitmap is null.", AISImage.message);
        // A null view returns null with a generation error message.
        assertNull(image.getImageFromView(null));
        assertEquals("Error in generating the image from view", AISImage.message);
    }
}
