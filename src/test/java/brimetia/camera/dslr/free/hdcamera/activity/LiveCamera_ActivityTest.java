/*
 * Robolectric tests that drive the live camera screen through its real views and read back what
 * reached the camera view: the filter config string, the flash mode, the camera flags and which
 * panels are shown. Each test opens the screen with open(), which waits for the background asset
 * listing, then clicks buttons or sends synthetic touches built by touch, tap, tapRow and slide.
 * The filter tests depend on call order: button_filter must show the strip before tapRow, and
 * button_adjust must show the sliders before slide. The ImageLoader singleton and FileProvider's
 * static root cache are shared across tests, so they are reset around each one.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import brimetia.camera.dslr.free.hdcamera.R;

@RunWith(RobolectricTestRunner.class)
public class LiveCamera_ActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reuses Main_ActivityTest's reset so the capture test's crop and editor files resolve
        // under this run's directories.
        Main_ActivityTest.forgetFileProviderRoots();
    }

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton, so destroying it keeps this test's loader state
        // out of the next test.
        ImageLoader.getInstance().destroy();
    }

    /** Runs the main looper while background work (asset listing, thumbnail loading) finishes. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls for at most 500 rounds of about 10 ms each, then gives up silently and leaves the
        // caller's assertions to fail. The sleep lets background threads progress, since idle()
        // only runs main-looper tasks.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Runs delayed main-thread posts, such as view updates queued by the work that just
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private LiveCamera_Activity open() throws Exception {
        final LiveCamera_Activity live = Robolectric.buildActivity(LiveCamera_Activity.class).setup().get();
        // fxAdapter becoming non-null is the signal that the background asset listing has been
        // applied.
        waitFor(() -> live.fxAdapter != null);
        return live;
    }

    private static void click(LiveCamera_Activity live, int id) {
        live.findViewById(id).performClick();
        // Advancing the clock 100 ms runs delayed tasks queued by the click before the test checks
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, float x, float y) {
        // Arguments are downTime, eventTime, action, x, y and metaState; x and y are relative to
        // the view.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        // dispatchTouchEvent is synchronous, so the event can be returned to the pool right away.
        e.recycle();
    }

    private static void tap(View v, float x) {
        touch(v, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f);
        touch(v, MotionEvent.ACTION_UP, x, v.getHeight() / 2f);
    }

    /** Tap on row n of the fx strip, at the centre of its item. */
    private static void tapRow(LiveCamera_Activity live, int n) {
        // getChildAt counts shown children, so n matches the adapter row only while the strip is
        // unscrolled.
        View item = live.hl_fx.getChildAt(n);
        // Taps the item's horizontal middle; for example left 100 and right 160 gives x = 130.
        tap(live.hl_fx, (item.getLeft() + item.getRight()) / 2f);
    }

    @Test
    @Config(qualifiers = "w200dp-h400dp")
    public void fxRowListsThumbnailsAndTapsSetTheLookup() throws Exception {
        LiveCamera_Activity live = open();
        click(live, R.id.button_filter);
        // Waits until every shown thumbnail has a drawable, so the tags read below are set.
        waitFor(() -> {
            for (int i = 0; i < live.hl_fx.getChildCount(); i++) {
                if (((ImageView) live.hl_fx.getChildAt(i).findViewById(R.id.iv_back_item)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        String[] thumbs = live.getAssets().list(live.getString(R.string.fximgpath));
        String[] lookups = live.getAssets().list(live.getString(R.string.lookupimgpath));
        // Thumbnails and lookup images are paired by index, so the two folders must list the same
        // number of files.
        assertEquals(thumbs.length, lookups.length);
        assertEquals(thumbs.length, live.hl_fx.getAdapter().getCount());
        assertEquals(live.hl_fx.getAdapter().getCount(), live.hl_fx.getChildCount());
        for (int i = 0; i < live.hl_fx.getChildCount(); i++) {
            // Each item's tag holds its thumbnail's asset name, in the order list() returns.
            assertEquals(thumbs[i], live.hl_fx.getChildAt(i).findViewById(R.id.iv_back_item).getTag());
        }

        tapRow(live, 2);
        // Row 2 yields a LUT filter on the third lookup image, while row 0 yields an empty config
        // and so means no filter.
        assertEquals("@adjust lut lookup/" + lookups[2], live.mCameraView.getFilterConfig());
        tapRow(live, 0);
        assertEquals("", live.mCameraView.getFilterConfig());

        // The row is wider than this screen: a drag to the left brings the last item into view,
        // and a tap at the right edge then selects it.
        int last = live.hl_fx.getChildCount() - 1;
        // The last item must start out past the right edge, or the drag would prove nothing.
        assertTrue(live.hl_fx.getChildAt(last).getRight() > live.hl_fx.getWidth());
        // Drags 150 px to the left in two moves, from x = 150 to x = 0.
        touch(live.hl_fx, MotionEvent.ACTION_DOWN, 150, 20);
        touch(live.hl_fx, MotionEvent.ACTION_MOVE, 100, 20);
        touch(live.hl_fx, MotionEvent.ACTION_MOVE, 0, 20);
        touch(live.hl_fx, MotionEvent.ACTION_UP, 0, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling stops at the end: the last item's right edge lines up with the strip's right
        // edge.
        assertEquals(live.hl_fx.getWidth(), live.hl_fx.getChildAt(last).getRight());
        // Two pixels inside the right edge now lands on the last item.
        tap(live.hl_fx, live.hl_fx.getWidth() - 2);
        assertEquals("@adjust lut lookup/" + lookups[last], live.mCameraView.getFilterConfig());
    }

    /** Drags the seek bar from its left end to the given step of its range, as a finger would. */
    private static void slide(SeekBar bar, int step) {
        float y = bar.getHeight() / 2f;
        // Maps a step to a track position; for example padding 10 on each side, width 220, max 10
        // and step 5 give 10 + 200 * 5 / 10 = 110.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / (float) bar.getMax();
        // Starting at the track's left end makes the drag begin from progress 0.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y);
        touch(bar, MotionEvent.ACTION_MOVE, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void beautySliderJoinsTheLookup() throws Exception {
        LiveCamera_Activity live = open();
        click(live, R.id.button_filter);
        tapRow(live, 1);
        // lookupFilterArray is indexed like the strip's rows.
        String lookup = "@adjust lut lookup/" + live.lookupFilterArray[1];
        click(live, R.id.button_adjust);
        SeekBar bar = live.findViewById(R.id.bar_smooth);
        // A touch that lets go without moving the bar changes nothing.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getPaddingLeft(), bar.getHeight() / 2f);
        assertEquals(lookup, live.mCameraView.getFilterConfig());
        slide(bar, 5);
        assertEquals(5, bar.getProgress());
        // Step 5 appends the beauty part with 0.5, and step 0 removes it again.
        assertEquals(lookup + " @beautify face 0.5 900 900", live.mCameraView.getFilterConfig());
        slide(bar, 0);
        assertEquals(lookup, live.mCameraView.getFilterConfig());
    }

    @Test
    public void brightSliderJoinsTheLookupAndBeauty() throws Exception {
        LiveCamera_Activity live = open();
        click(live, R.id.button_filter);
        tapRow(live, 1);
        click(live, R.id.button_adjust);
        slide(live.findViewById(R.id.bar_smooth), 5);
        SeekBar bright = live.findViewById(R.id.bar_bright);
        slide(bright, 7);
        String beauty = " @beautify face 0.5 900 900";
        // The parts come in a fixed order (lookup, then beauty, then brightness), and brightness
        // step 7 gives 0.7.
        assertEquals("@adjust lut lookup/" + live.lookupFilterArray[1] + beauty + " @adjust brightness 0.7", live.mCameraView.getFilterConfig());
        // Another filter keeps the beauty and brightness parts; brightness back at 0 removes its part.
        click(live, R.id.button_filter);
        // Reopening the filter panel and picking row 2 replaces only the lookup part.
        tapRow(live, 2);
        String lookup = "@adjust lut lookup/" + live.lookupFilterArray[2];
        assertEquals(lookup + beauty + " @adjust brightness 0.7", live.mCameraView.getFilterConfig());
        click(live, R.id.button_adjust);
        // bright is still the same view, because switching panels does not rebuild it.
        slide(bright, 0);
        assertEquals(lookup + beauty, live.mCameraView.getFilterConfig());
    }

    @Test
    public void flashCyclesThroughThreeCameraModesAndShowsEach() throws Exception {
        LiveCamera_Activity live = open();
        ImageView button = live.findViewById(R.id.flash_button);
        TextView word = live.findViewById(R.id.flash_word);
        int white = live.getResources().getColor(R.color.white);
        int gray = live.getResources().getColor(R.color.color_gray);
        List<String> modes = new ArrayList<>();
        // The mode is recorded before any click; four clicks then give five entries, and each one
        // is checked for its label and tint before the next click.
        modes.add(live.mCameraView.getFlashLightMode());
        for (int i = 0; i < 4; i++) {
            String mode = modes.get(i);
            assertEquals("Flash " + mode, word.getText().toString());
            // The icon is tinted gray only for FLASH_MODE_OFF and white for every other mode.
            assertEquals(new PorterDuffColorFilter(mode.equals(Camera.Parameters.FLASH_MODE_OFF) ? gray : white,
                    PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
            click(live, R.id.flash_button);
            modes.add(live.mCameraView.getFlashLightMode());
        }
        // The screen opens with the flash off; taps then cycle on, off, auto.
        assertEquals(Arrays.asList(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON), modes);
    }

    @Test
    public void controlsReachTheCameraAndSwapPanels() throws Exception {
        LiveCamera_Activity live = open();
        View adjust = live.findViewById(R.id.layout_adjust);
        View filter = live.findViewById(R.id.layout_filter);
        View bottom = live.findViewById(R.id.bottomly);

        // Each of the switch and fit buttons flips its flag on the camera view.
        assertFalse(live.mCameraView.isCameraBackForward());
        click(live, R.id.img_switch_camera);
        assertTrue(live.mCameraView.isCameraBackForward());
        click(live, R.id.fit_button);
        assertTrue(live.mCameraView.isFitFullView());
        click(live, R.id.fit_button);
        assertFalse(live.mCameraView.isFitFullView());

        // The adjust and filter panels exclude each other, the filter panel hides the bottom bar,
        // and close_filter brings the bar back.
        click(live, R.id.button_adjust);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        assertEquals(View.GONE, filter.getVisibility());
        click(live, R.id.button_filter);
        assertEquals(View.GONE, adjust.getVisibility());
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        click(live, R.id.close_filter);
        assertEquals(View.GONE, filter.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());

        click(live, R.id.home_button);
        // The home button finishes this activity.
        assertTrue(live.isFinishing());
    }

    @Test
    public void captureGoesThroughCropToTheEditor() throws Exception {
        LiveCamera_Activity live = open();
        // Capture starts a crop request, which crop() runs and answers; editor() then builds the
        // editor the answer started.
        click(live, R.id.button_capture);
        Main_ActivityTest.crop(live);
        Edit_Activity editor = Main_ActivityTest.editor(live);
        // The editor shows the crop of the whole 2048 x 2048 picture (decoded at screen size).
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the header of the file passed to the editor, so outWidth and outHeight come
        // back without pixels being allocated.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(editor.getIntent().getData().getPath(), size);
        assertEquals(2048, size.outWidth);
        assertEquals(2048, size.outHeight);
        // The bitmap the editor holds is square, like the saved crop.
        assertEquals(Edit_Activity.origBitmap.getWidth(), Edit_Activity.origBitmap.getHeight());
    }
}
