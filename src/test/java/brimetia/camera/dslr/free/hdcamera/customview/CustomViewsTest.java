/*
 * Drives ClipArt and ZoomLayout with dispatched touch events and clicks, after ImageLoader loads
 * small PNG files written to the activity's cache directory. Loads finish off the main thread and
 * post results back to the main looper, so the tests keep idling the looper until the image shows
 * up before they check anything. Each gesture is checked twice: on the view itself and on its
 * backing entity or bean, which must mirror margins, size, rotation, flip and alpha. ImageLoader
 * is a process-wide singleton, so each test calls init on it and tearDown destroys it.
 */
package brimetia.camera.dslr.free.hdcamera.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import brimetia.camera.dslr.free.hdcamera.utils.ChildViewData;
import brimetia.camera.dslr.free.hdcamera.utils.JSONResponse;
import brimetia.camera.dslr.free.hdcamera.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * Destroying the singleton lets the next test call init again with its own activity's context.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Builds a one-pointer event with meta state 0 and dispatches it as the system would, so touch
     * listeners and gesture detectors on the view see it. The event is then recycled back into
     * MotionEvent's shared pool.
     */
    static void touch(View view, long down, long at, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * createBitmap leaves every pixel zero, so the PNG is a fully transparent image of the
     * requested size. Both tests write to the same file name, and each call overwrites it.
     */
    static File png(Activity activity, int w, int h) throws Exception {
        File file = new File(activity.getCacheDir(), "sticker.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void loadsMovesScalesRotatesFlipsFadesAndCloses() throws Exception {
        // setup() takes the activity through create, start and resume, so views added to it can be
        // laid out and measured.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        Utils utils = Utils.getInstance(activity, new int[]{300, 300}, new int[]{1, 1});
        JSONResponse.ClipArtEntity entity = JSONResponse.getDefaultClipArt("file://" + png(activity, 16, 16).getPath());
        final ClipArt clipArt = new ClipArt(activity, utils);
        clipArt.setClipArtEntity(entity);
        parent.addView(clipArt);
        final View[] closed = new View[1];
        clipArt.setOnClipArtListner(new ClipArt.ClipArtListner() {
            public void onSingleTaped(View clipArt) {
            }

            public void onDoubleTapped(View clipArt) {
            }

            public void onClosed(View view) {
                // The listener removes the view itself, so the later child-count check shows that
                // onClosed really ran.
                closed[0] = view;
                ((ViewGroup) view.getParent()).removeView(view);
            }

            public void onEditClicked(String type, View clipArt) {
            }
        });
        // Polls up to 300 times with 10 ms sleeps, about 3 s, until the entity reports a bitmap.
        // Each pass idles the looper so that results posted from the loader threads get delivered.
        for (int i = 0; i < 300 && entity.getBitmap(activity) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Another 500 ms of looper time lets any main-thread work that was delayed or posted after
        // the load finish before the drawable is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A width of 16 shows the drawable is the decoded sticker and not a placeholder.
        assertEquals(16, ((BitmapDrawable) clipArt.image.getDrawable()).getBitmap().getWidth());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clipArt.getLayoutParams();
        // Margins and size are saved before any gesture so the later checks can be written
        // relative to them.
        int left = params.leftMargin, top = params.topMargin, width = params.width, height = params.height;
        // The delete button stays hidden until the sticker is touched. The drag below makes it
        // visible.
        assertEquals(View.INVISIBLE, clipArt.btndel.getVisibility());
        touch(clipArt.image, 0, 0, MotionEvent.ACTION_DOWN, 50, 50);
        touch(clipArt.image, 0, 0, MotionEvent.ACTION_MOVE, 70, 80);
        assertEquals(View.VISIBLE, clipArt.btndel.getVisibility());
        // The drag from (50,50) to (70,80) moves by (20,30), and the entity's margins must shift
        // by exactly that. This shows that the view copies each move into its entity.
        assertEquals(left + 20, entity.getParams().leftMargin);
        assertEquals(top + 30, entity.getParams().topMargin);
        // Idling applies the new layout, so the size and screen position used to compute the pivot
        // are up to date.
        shadowOf(Looper.getMainLooper()).idle();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The pivot is the sticker's centre in screen coordinates: the parent's screen offset,
        // plus the moved margins, plus half the size. Note that width/2 is integer division.
        float pivotX = location[0] + left + 20 + clipArt.getWidth() / 2;
        float pivotY = location[1] + top + 30 + clipArt.getHeight() / 2;
        // The pointer starts 50 px right of the pivot (angle 0) and moves to 50 px below it.
        // Because screen y grows downward, that is +90 degrees, and the view and the entity must
        // both report it.
        touch(clipArt.btnrot, 0, 0, MotionEvent.ACTION_DOWN, pivotX + 50, pivotY);
        touch(clipArt.btnrot, 0, 0, MotionEvent.ACTION_MOVE, pivotX, pivotY + 50);
        assertEquals(90f, clipArt.getRotation(), 0f);
        assertEquals(90f, entity.getRotation(), 0f);

        // on the sticker turned 90 degrees, a drag to the left runs along its height
        touch(clipArt.btnscl, 0, 0, MotionEvent.ACTION_DOWN, 200, 200);
        touch(clipArt.btnscl, 0, 0, MotionEvent.ACTION_MOVE, 180, 200);
        // A 20 px drag adds 40 px to the height and nothing to the width, so each pixel of drag
        // adds two pixels along the side it runs on.
        assertEquals(width, entity.getParams().width);
        assertEquals(height + 40, entity.getParams().height);

        // The flip mirrors only the inner image, about its vertical axis, through rotationY 180,
        // and sets the entity's flip flag.
        clipArt.btnflip.performClick();
        assertEquals(180f, clipArt.image.getRotationY(), 0f);
        assertTrue(entity.getFlip());
        // The int overload sets opacity on the 0-255 scale and stores the value on both the view
        // and the entity.
        clipArt.adjustOpacity(128);
        assertEquals(128, clipArt.getImageOpacity());
        assertEquals(128, entity.getAlpha());
        // The float overload, called with 2f, must leave the 128 set by the int call unchanged.
        clipArt.adjustOpacity(2f);
        assertEquals(128, clipArt.getImageOpacity());

        // While frozen, a delete click must not reach onClosed. After unfreezing, the same click
        // closes the sticker and the listener empties the parent.
        clipArt.setFreeze(true);
        clipArt.btndel.performClick();
        assertNull(closed[0]);
        clipArt.setFreeze(false);
        clipArt.btndel.performClick();
        assertSame(clipArt, closed[0]);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void picksShowsImageAndReportsDoubleTap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        // The id set here is the value onDoubleTapped must report at the end of the test.
        final ZoomLayout zoom = new ZoomLayout(activity);
        zoom.setId(7);
        parent.addView(zoom);
        final View[] picked = new View[1];
        final int[] tapped = new int[1];
        zoom.setOnZoomLayoutListner(new ZoomLayout.ZoomLayoutListner() {
            public void onImagePick(View layout) {
                picked[0] = layout;
            }

            public void onDoubleTapped(int id) {
                tapped[0] = id;
            }
        });
        // After 100 ms of posted work the layout must hold exactly two children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, zoom.getChildCount());
        // A click on the pick button reports the ZoomLayout itself, so a host holding several
        // layouts can tell which one asked.
        zoom.ivPick.performClick();
        assertSame(zoom, picked[0]);

        // Attaching the default bean must size the layout to a width of 100.
        ChildViewData.IMAGEBean bean = ChildViewData.getDefaultChildView(null);
        zoom.setImageBeanEntity(bean);
        assertEquals(100, zoom.getLayoutParams().width);
        File file = png(activity, 20, 10);
        zoom.setImage(Uri.fromFile(file));
        // setImage loads asynchronously, so the loop idles and sleeps for up to about 3 s until
        // the image view becomes visible.
        for (int i = 0; i < 300 && zoom.zoomimageVew.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Once the image is shown, the pick button is gone, and the layout and the bean both
        // expose the 20x10 source.
        assertEquals(View.GONE, zoom.ivPick.getVisibility());
        assertEquals(20, zoom.getImage().getWidth());
        assertEquals(10, bean.getBitmap(activity).getHeight());
        assertNotNull(zoom.zoomimageVew.getDrawable());

        GestureImageview image = zoom.zoomimageVew;
        // The image came while its view had no size yet: once laid out, it is fitted and centred.
        shadowOf(Looper.getMainLooper()).idle();
        // This idle runs layout, so the image view gets a non-zero size before its matrix is
        // compared.
        assertTrue(image.getWidth() > 0);
        Matrix fitted = new Matrix();
        // CENTER scales the 20x10 image uniformly by min(W/20, H/10) and centres the spare room.
        // For example, in a 200x200 view the scale is 10, giving 200x100 with a y offset of 50.
        fitted.setRectToRect(new RectF(0, 0, 20, 10), new RectF(0, 0, image.getWidth(), image.getHeight()), Matrix.ScaleToFit.CENTER);
        float[] expected = new float[9], actual = new float[9];
        fitted.getValues(expected);
        image.getImageMatrix().getValues(actual);
        assertArrayEquals(expected, actual, 0.01f);
        float[] before = new float[9];
        image.getImageMatrix().getValues(before);
        // Event times are based on uptimeMillis so that they agree with the clock that gesture
        // timing uses.
        long t = SystemClock.uptimeMillis();
        // A one-finger drag of (20,15) over 40 ms must shift the matrix translation by exactly
        // that amount, and it must not count as a double tap.
        touch(image, t, t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, t, t + 20, MotionEvent.ACTION_MOVE, 30, 25);
        touch(image, t, t + 40, MotionEvent.ACTION_UP, 30, 25);
        float[] after = new float[9];
        image.getImageMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 20, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 15, after[Matrix.MTRANS_Y], 0.01f);
        assertEquals(0, tapped[0]);

        // The taps start 1000 ms after the drag so they are not paired with it. The two taps at
        // the same point, 120 ms apart, must be reported as a double tap carrying the layout's id,
        // 7.
        t += 1000;
        touch(image, t, t, MotionEvent.ACTION_DOWN, 40, 40);
        touch(image, t, t + 50, MotionEvent.ACTION_UP, 40, 40);
        touch(image, t + 120, t + 120, MotionEvent.ACTION_DOWN, 40, 40);
        touch(image, t + 120, t + 160, MotionEvent.ACTION_UP, 40, 40);
        assertEquals(7, tapped[0]);
    }
}
