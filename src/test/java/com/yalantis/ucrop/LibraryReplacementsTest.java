package com.yalantis.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LibraryReplacementsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static UCropActivity openCrop(Activity host, File source, File output) {
        UCrop.of(Uri.fromFile(source), Uri.fromFile(output)).withOptions(new UCrop.Options()).start(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        return Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void doneWritesTheFramedPartAndAnUnreadableSourceIsAnError() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        File source = new File(host.getCacheDir(), "source.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", source);
        File output = new File(host.getCacheDir(), "out.jpg");
        UCropActivity crop = openCrop(host, source, output);

        // Drag the frame's right edge a quarter of the image to the left: 30 x 20 pixels remain.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        View cropView = root.getChildAt(1);
        float margin = 24 * crop.getResources().getDisplayMetrics().density;
        float scale = (cropView.getWidth() - 2 * margin) / 40;
        float edge = cropView.getWidth() - margin, middle = cropView.getHeight() / 2f;
        touch(cropView, MotionEvent.ACTION_DOWN, edge, middle);
        touch(cropView, MotionEvent.ACTION_MOVE, edge - 10 * scale, middle);
        touch(cropView, MotionEvent.ACTION_UP, edge - 10 * scale, middle);
        ArrayList<View> done = new ArrayList<>();
        crop.getWindow().getDecorView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Uri.fromFile(output), UCrop.getOutput(shadowOf(crop).getResultIntent()));
        BufferedImage written = ImageIO.read(output);
        assertEquals(30, written.getWidth());
        assertEquals(20, written.getHeight());

        UCropActivity missing = openCrop(host, new File(host.getCacheDir(), "missing.png"), output);
        assertTrue(missing.isFinishing());
        assertEquals(UCrop.RESULT_ERROR, shadowOf(missing).getResultCode());
        assertTrue(UCrop.getError(shadowOf(missing).getResultIntent()) instanceof FileNotFoundException);
    }

    @Test
    public void permissionChecksRequestWhatIsMissingAndReportWhatIsStillDenied() {
        Activity host = Robolectric.setupActivity(Activity.class);
        final List<String> answers = new ArrayList<>();
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                answers.add("granted");
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                answers.add("denied " + deniedPermissions);
            }
        };
        shadowOf(host.getApplication()).grantPermissions(CAMERA);
        TedPermission.with(host).setPermissionListener(listener).setDeniedMessage("Turn them on")
                .setPermissions(CAMERA, READ).check();
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(2, shadowOf(ted).getLastRequestedPermission().requestedPermissions.length);
        ted.onRequestPermissionsResult(10, new String[]{CAMERA, READ}, new int[]{0, -1});
        assertTrue(answers.isEmpty());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn them on", shadowOf(message).getMessage().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[denied [" + READ + "]]", answers.toString());
        assertTrue(ted.isFinishing());

        PermissionHandler handler = new PermissionHandler() {
            @Override
            public void onGranted() {
                answers.add("handler granted");
            }
        };
        Permissions.check(host, new String[]{CAMERA, READ}, null, null, handler);
        PermissionsActivity request = Robolectric.buildActivity(PermissionsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(host.getApplication()).grantPermissions(READ);
        request.onRequestPermissionsResult(10, new String[]{CAMERA, READ}, new int[]{0, 0});
        assertEquals("handler granted", answers.get(1));

        // Everything held: both answer at once and start nothing.
        shadowOf(host).clearNextStartedActivities();
        TedPermission.with(host).setPermissionListener(listener).setPermissions(CAMERA, READ).check();
        Permissions.check(host, new String[]{CAMERA, READ}, null, null, handler);
        assertEquals("[granted, handler granted]", answers.subList(2, 4).toString());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
