/*
 * Robolectric tests for the editor-to-save flow. They check that the save screen shows, shares and
 * leaves a picture given by path. They check that the editor's done button writes the rendered
 * image area, sticker included, as a PNG and opens the save screen with it. They also check that a
 * storage denial leads to a renewed permission request before saving. The static helper settle()
 * is called between UI steps, because the editor does its work on AsyncTasks whose results reach
 * the main looper only once they are drained.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedPictureIsShownSharedAndLeft() throws Exception {
        // TemporaryFolder gives each test a fresh file that is deleted afterwards, so the picture
        // path is unique per run.
        File png = folder.newFile("saved.png");
        // A blank 30x20 ARGB image is enough, because only the decoded size is checked below.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        Activity save = Robolectric.buildActivity(Save_Activity.class,
                new Intent().putExtra("picture_path", png.getAbsolutePath())).setup().get();
        // The ImageView must hold a BitmapDrawable; any other drawable type makes this cast throw
        // and the test fail.
        Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.picture)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());

        save.findViewById(R.id.activity_save_share_content_imageV).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // next navigation.
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image Using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a MediaStore images content Uri, not a file Uri to the
        // temporary path.
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        save.findViewById(R.id.activity_save_home_img).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        // Both the home icon and the back key are expected to start the main screen, while the
        // activity stays open; only the back icon finishes it.
        save.onBackPressed();
        assertEquals(Main_Activity.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        assertFalse(save.isFinishing());
        save.findViewById(R.id.activity_save_back_img).performClick();
        assertTrue(save.isFinishing());
    }

    /** Runs the main looper until the editor's AsyncTasks are done. */
    private static void settle() throws InterruptedException {
        // AsyncTask's default pool is a ThreadPoolExecutor, so its active count and queue show
        // whether background work is still pending.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The loop ends after three passes in a row with the pool idle, or after 2000 passes (at
        // least ten seconds of 5 ms sleeps), so a task that never ends cannot hang the test.
        for (int quiet = 0, i = 0; quiet < 3 && i < 2000; i++) {
            shadowOf(getMainLooper()).idle();
            // Any busy pass resets the counter to zero, so one quiet moment between chained tasks
            // is not taken as done.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            Thread.sleep(5);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorDoneSavesTheImageAreaWithTheSticker() throws Exception {
        // The static ad settings are set before the editor is built, so its setup reads these
        // values.
        Admob_Key.AD_FLAG = "";
        Admob_Key.REWARD = "2";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = folder.newFile("photo.png");
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        // The left half (40 of 80 columns) is filled and the right half stays black, so the photo
        // is not uniform.
        image.getGraphics().fillRect(0, 0, 40, 60);
        ImageIO.write(image, "png", photo);
        try {
            Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class,
                    new Intent().setData(Uri.fromFile(photo))).setup().get();
            settle();
            editor.findViewById(R.id.rl_stickers).performClick();
            // One second of looper time lets delayed posts run after the sticker panel opens.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            // Picks the category at position 2; the view argument is null and the id is 0.
            editor.hl_sticker_category.performItemClick(null, 2, 0);
            settle();
            AdapterView<?> grid = editor.hl_stickers;
            // Builds the grid cell at position 1 and clicks its sticker image, which should add
            // one sticker view to rl_add_sticker.
            grid.getAdapter().getView(1, null, grid).findViewById(R.id.ivSticker).performClick();
            settle();
            assertEquals(1, editor.rl_add_sticker.getChildCount());

            editor.findViewById(R.id.iv_done).performClick();
            Intent saved = null;
            // Saving runs in the background, so this polls up to 500 settle rounds until a started
            // activity appears; if none appears, saved stays null and the next line throws.
            for (int i = 0; i < 500 && saved == null; i++) {
                settle();
                saved = shadowOf(editor).getNextStartedActivity();
            }
            File file = new File(saved.getStringExtra("picture_path"));
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    editor.getString(R.string.app_name)), file.getParentFile());
            assertTrue(file.getName().endsWith(".png"));
            Bitmap png = BitmapFactory.decodeFile(file.getPath());
            // The saved PNG must match the current render of resize_layout pixel for pixel.
            assertTrue(png.sameAs(editor.aisCommon.getBitmapFromView(editor.resize_layout)));
            editor.rl_add_sticker.getChildAt(0).setVisibility(View.GONE);
            // Hiding the sticker changes the render, so the match above shows the sticker is part
            // of the saved file.
            assertFalse(png.sameAs(editor.aisCommon.getBitmapFromView(editor.resize_layout)));

            Activity save = Robolectric.buildActivity(Save_Activity.class, saved).setup().get();
            Bitmap shown = ((BitmapDrawable) ((ImageView) save.findViewById(R.id.picture)).getDrawable()).getBitmap();
            assertTrue(png.sameAs(shown));
        } finally {
            // Runs even when an assertion fails, so the ImageLoader singleton is reset before
            // later tests.
            ImageLoader.getInstance().destroy();
        }
    }

    @Test
    public void doneAfterAStorageDenialAsksAgainThenSaves() throws Exception {
        Admob_Key.AD_FLAG = "";
        Admob_Key.REWARD = "2";
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions start out denied, so pressing done must trigger a request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        File photo = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        try {
            Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class,
                    new Intent().setData(Uri.fromFile(photo))).setup().get();
            settle();
            // The user turned storage down once: a rationale is due, then the request goes on.
            ShadowApplicationPackageManager system = Shadow.extract(editor.getPackageManager());
            system.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.findViewById(R.id.iv_done).performClick();
            // The permission request is made through DexterActivity; building it from the started
            // intent lets its request be inspected.
            DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
            settle();
            assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
            ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
            assertEquals(Arrays.asList(storage), Arrays.asList(request.requestedPermissions));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            // Result 0 is PERMISSION_GRANTED for both entries, matching the grant just made on the
            // application shadow.
            ask.onRequestPermissionsResult(request.requestCode, storage, new int[]{0, 0});
            Intent saved = null;
            for (int i = 0; i < 500 && saved == null; i++) {
                settle();
                saved = shadowOf(editor).getNextStartedActivity();
            }
            assertEquals(Save_Activity.class.getName(), saved.getComponent().getClassName());
        } finally {
            ImageLoader.getInstance().destroy();
        }
    }
}
