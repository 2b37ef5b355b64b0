/*
 * Robolectric tests for the main screen: permission requests at launch and on the gallery button,
 * gallery and camera pictures passing through the crop screen into the editor, the crop error
 * path, and the share, rate, back and live camera buttons. Before each test the camera and storage
 * permissions are granted and FileProvider's static root cache is cleared; after each test
 * ImageLoader is destroyed if it was set up. The package-visible helpers crop() and editor() are
 * also used by LiveCamera_ActivityTest. Both consume the activity's queues of started activities,
 * so they must be called in start order: crop first for the crop request, then editor.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityTest {

    @Before
    public void grant() throws Exception {
        // Granted up front so opening the screen does not stop at a permission request; tests that
        // need a denial revoke permissions themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** FileProvider keeps its roots in a static cache, which would still hold an earlier test's data dir. */
    static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache by reflection; emptying the map makes the
        // provider rebuild its roots from the current context.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Main_Activity open() {
        return Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    private static void writePng(OutputStream out, int w, int h) throws Exception {
        // Writes a blank w by h ARGB bitmap as PNG; quality is ignored for PNG, and closing the
        // stream finishes the file before anything reads it.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Runs the crop screen the activity opened, taps Done if it shows, and hands its answer back. */
    static UCropActivity crop(Activity main) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // Builds the crop screen from the exact intent the activity asked to start.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        // When the crop screen already finished during setup, for example because its input could
        // not be read, Done is not clicked and its error result is passed on as is.
        if (!crop.isFinishing()) {
            ArrayList<View> done = new ArrayList<>();
            // Finds the button by its visible text "Done"; get(0) throws if no such view exists.
            crop.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
            done.get(0).performClick();
        }
        // Delivers the crop screen's result code and intent to the activity's result handling;
        // idling then runs whatever that posts.
        shadowOf(main).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Builds the editor screen the activity opened. */
    static Edit_Activity editor(Activity main) throws Exception {
        Intent started;
        // Takes started intents in order and drops those for other screens until it finds the
        // editor; it throws if none was started.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(Edit_Activity.class.getName())) {
                Admob_Key.REWARD = "1"; // as Splash_Activity fills it from the config server
                Edit_Activity editor = Robolectric.buildActivity(Edit_Activity.class, started).setup().get();
                // Waits at most 500 rounds of about 10 ms for stickerCatAdapter to be set.
                for (int i = 0; i < 500 && editor.stickerCatAdapter == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle(); // the editor lists its assets in the background
                    Thread.sleep(10);
                }
                Admob_Key.REWARD = "";
                return editor;
            }
        }
        throw new AssertionError("Edit_Activity was not started");
    }

    @Test
    public void launchAsksForCameraAndStorageAndToastsWhatIsDenied() {
        // Only CAMERA is denied, before launch, so the launch request fails for that one
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Main_Activity main = open();
        // The launch started the permission screen; building it from that intent lets the test
        // answer the request.
        TedPermissionActivity ask = Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED.
        ask.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // The denial shows an explanation dialog; confirming it leads to a toast that lists the
        // denied permission in brackets.
        assertTrue(shadowOf(message).getMessage().toString().startsWith("If you reject permission"));
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission Denied\n[" + Manifest.permission.CAMERA + "]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryPictureIsCroppedIntoTheEditor() throws Exception {
        Main_Activity main = open();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The gallery picker is started for a result with request code 24, which the storage test
        // also expects.
        assertEquals(24, picker.requestCode);
        File picked = new File(main.getCacheDir(), "picked.png");
        writePng(new FileOutputStream(picked), 60, 40);
        // The picker's answer carries a file URI to a real PNG.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(main);
        editor(main);
        // The picture reaches the editor at its original 60 by 40 size.
        assertEquals(60, Edit_Activity.origBitmap.getWidth());
        assertEquals(40, Edit_Activity.origBitmap.getHeight());
    }

    @Test
    public void galleryAsksForStorageAndOpensThePickerOnlyWhenGranted() {
        Main_Activity main = open();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage is denied only after launch, so startup goes through and the gallery tap has to
        // ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);

        main.findViewById(R.id.btn_gallery).performClick();
        PermissionsActivity ask = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Removes the permission screen's own start of the system dialog, which this test does not
        // run.
        shadowOf(ask).getNextStartedActivity(); // the system permission dialog
        ask.onRequestPermissionsResult(10, storage, new int[]{-1, -1});
        // With both storage permissions denied, no picker is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btn_gallery).performClick();
        ask = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(ask).getNextStartedActivity();
        // The shadow grant comes before the result, so the permissions are also held when they are
        // checked again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // 0 is PackageManager.PERMISSION_GRANTED.
        ask.onRequestPermissionsResult(10, storage, new int[]{0, 0});
        assertEquals(24, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cameraPictureIsCroppedIntoTheEditor() throws Exception {
        Main_Activity main = open();
        main.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera photo goes into an "IPhone Style Camera" folder under the app's external DCIM
        // directory.
        assertEquals(new File(main.getExternalFilesDir(Environment.DIRECTORY_DCIM), "IPhone Style Camera"), main.camerafile.getParentFile());
        // The camera app writes its photo through the URI it was given.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(main.getContentResolver().openOutputStream(output), 30, 50);
        // The result data is null because the photo is already at the output URI.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(main);
        editor(main);
        assertEquals(30, Edit_Activity.origBitmap.getWidth());
        assertEquals(50, Edit_Activity.origBitmap.getHeight());
    }

    @Test
    public void unreadablePictureGivesTheCropErrorToast() throws Exception {
        Main_Activity main = open();
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // This file is never created, so the crop screen cannot read its input.
        Uri gone = Uri.fromFile(new File(main.getCacheDir(), "gone.png"));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(gone));
        UCropActivity crop = crop(main);
        // The crop error names the missing file, and the same text is shown as a toast.
        String error = UCrop.getError(shadowOf(crop).getResultIntent()).getMessage();
        assertTrue(error.contains("gone.png"));
        assertTrue(ShadowToast.showedToast(error));
    }

    @Test
    public void shareAppOffersTheStoreLink() {
        Main_Activity main = open();
        main.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text contains the store page for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void rateAppOpensTheMarketOrToastsWithoutOne() {
        Main_Activity main = open();
        // With activity checking on, a start with no matching activity throws, so the first tap
        // only shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.btn_rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a handler for the market intent lets the second tap start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, store);
        main.findViewById(R.id.btn_rate).performClick();
        assertEquals(market.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensTheStartScreen() {
        Main_Activity main = open();
        main.onBackPressed();
        // Back starts StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveCameraButtonOpensTheLiveCamera() {
        Main_Activity main = open();
        main.findViewById(R.id.btn_live_camera).performClick();
        assertEquals(LiveCamera_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
