/*
 * Robolectric tests of the editor's text tool and its smoothing slider. Each test opens a
 * generated photo through Main_Activity into Edit_Activity. It then drives the editor by clicking
 * views, sending touches and calling the seek bar's listener. After each step it drains the main
 * looper and the AsyncTask pool before reading views and bitmaps back from the editor's fields.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import brimetia.camera.dslr.free.hdcamera.Interface.SmoothImageFragmentListener;
import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.customview.TextArtView;

@RunWith(RobolectricTestRunner.class)
public class EditTextSmoothTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by open. Every helper that reads views assumes open has run first in the same test.
     */
    Edit_Activity editor;

    /**
     * ImageLoader is a process-wide singleton, so destroying it after each test keeps one test's
     * loader state out of the next.
     */
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    /**
     * Opens an 80x60 photo as Main_Activity does after the crop: left half skin with a +-10
     * checker noise, right half noisy blue (not skin), a hard edge between them.
     */
    private void open() throws Exception {
        // Admob_Key fields are statics shared by all tests, so they are set here before any
        // activity is built.
        Admob_Key.AD_FLAG = "";
        Admob_Key.REWARD = "0";
        File photo = tmp.newFile("photo.png");
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                // n alternates +10 and -10 like a checkerboard, so any two horizontal neighbours
                // differ by 20 in every channel. roughness measures exactly that.
                int n = (x + y) % 2 == 0 ? 10 : -10;
                // Columns 0-39 get (220+n, 170+n, 140+n) and columns 40-79 get (40+n, 60+n, 90+n).
                // The jump between columns 39 and 40 is the edge that the smoothing test checks.
                image.setRGB(x, y, x < 40 ? Color.rgb(220 + n, 170 + n, 140 + n) : Color.rgb(40 + n, 60 + n, 90 + n));
            }
        }
        ImageIO.write(image, "png", photo);
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // startWithUri only records the intent on main, because Robolectric does not launch
        // started activities. The test takes the intent from the shadow and builds Edit_Activity
        // from it.
        Edit_Activity.startWithUri(main, Uri.fromFile(photo));
        Intent intent = shadowOf(main).getNextStartedActivity();
        editor = Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
        settle();
    }

    private static void settle() throws InterruptedException {
        // The cast assumes AsyncTask's pool is a ThreadPoolExecutor, which exposes the active
        // count and queue used below.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Returns only after three rounds in a row in which the main looper is idle, no pool
        // thread is running and nothing is queued. A single quiet round could fall just before a
        // finished task posts its result. The 1000-round cap, about 5 s of sleep, stops a task
        // that never ends from hanging the test.
        for (int i = 0; i < 1000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(5);
        }
    }

    /** A tap; the editor drops taps that come within a second of the last one. */
    private void tap(int id) throws InterruptedException {
        editor.findViewById(id).performClick();
        // Moving the looper's clock a full second past the click is what lets the next tap count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    private void tapFont(int position) throws InterruptedException {
        RecyclerView list = editor.hl_font;
        // A RecyclerView binds no rows until it is measured and laid out. A 2000x100 box is laid
        // out so the requested font position gets a holder. A position outside the bound rows
        // would give null and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemfont).performClick();
        settle();
    }

    private static void touch(View view, int action, long time, float x, float y) {
        // The time argument lets callers space the DOWN and UP events, as the double tap below
        // does at 0, 50, 150 and 200 ms.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    private TextArtView selected() {
        // selectedView holds a view id, and is -1 when nothing is selected, as the deselect step
        // asserts.
        return (TextArtView) editor.findViewById(editor.selectedView);
    }

    private static TextView text(TextArtView view) {
        return view.findViewById(R.id.textart_text);
    }

    private static String font(TextView text) {
        // Reads the family name that Robolectric recorded for the typeface. The asserts expect the
        // asset path, "fonts/" plus the fontArray entry.
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    private static String lastToast() {
        // The editor's toasts use a custom layout, so the text is read from its texttoast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.texttoast)).getText().toString();
    }

    /** Picks a dot to the right of the wheel's centre in the open colour dialog and confirms it. */
    private static int chooseColour() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView wheel = (ColorPickerView) shadowOf(dialog).getView();
        // A point at 80% of the width and half the height, right of the wheel's centre. Only
        // ACTION_DOWN is sent, and the asserts show that is enough to select a colour.
        touch(wheel, MotionEvent.ACTION_DOWN, 0, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the colour is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return wheel.getSelectedColor();
    }

    @Test
    public void textIsAddedFontedColouredAlignedEditedAndDeselected() throws Exception {
        open();
        // The first tap on rl_text adds one TextArtView to rl_add_sticker and selects it. It
        // carries the placeholder text and the font fontArray[0].
        tap(R.id.rl_text);
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        TextArtView first = selected();
        assertSame(editor.rl_add_sticker.getChildAt(0), first);
        assertEquals("Click twice to edit", text(first).getText().toString());
        assertEquals("fonts/" + editor.fontArray[0], font(text(first)));

        // ll_addtext only shows the font row; the font itself changes when a row is clicked.
        tap(R.id.ll_addtext);
        assertEquals(View.VISIBLE, editor.hl_font.getVisibility());
        tapFont(2);
        assertEquals("fonts/" + editor.fontArray[2], font(text(first)));

        tap(R.id.ll_textcolor);
        // The colour the wheel reports must become the text's foreground colour. The second
        // picker's colour must become the background, as a ColorDrawable.
        int colour = chooseColour();
        assertNotEquals(Color.WHITE, colour);
        assertEquals(colour, text(first).getCurrentTextColor());
        tap(R.id.ll_textbgcolor);
        assertEquals(chooseColour(), ((ColorDrawable) text(first).getBackground()).getColor());

        // The alignment tool shows a panel of three buttons, and each one must give the text a
        // distinct gravity value.
        tap(R.id.ll_textalignment);
        assertEquals(View.VISIBLE, editor.ll_alignment_layout.getVisibility());
        tap(R.id.ll_alignleft);
        assertEquals(19, text(first).getGravity());
        tap(R.id.ll_alignright);
        assertEquals(21, text(first).getGravity());
        tap(R.id.ll_aligncenter);
        assertEquals(17, text(first).getGravity());

        // A tap on the photo deselects and hides the controls; a double tap on the text selects
        // it again and opens the editing dialog; a drag moves it.
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, 0, 5, 5);
        assertEquals(-1, editor.selectedView);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.textart_ring).getVisibility());
        // Two DOWN/UP pairs whose DOWN times are 150 ms apart form the double tap that reselects
        // the text and opens its edit dialog.
        touch(text(first), MotionEvent.ACTION_DOWN, 0, 10, 10);
        touch(text(first), MotionEvent.ACTION_UP, 50, 10, 10);
        touch(text(first), MotionEvent.ACTION_DOWN, 150, 10, 10);
        touch(text(first), MotionEvent.ACTION_UP, 200, 10, 10);
        assertSame(first, selected());
        assertEquals(View.VISIBLE, first.findViewById(R.id.textart_ring).getVisibility());
        // The edit dialog's view is an EditText. Typing into it and pressing the positive button
        // must replace the text.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text(first).getText().toString());

        // A drag from (10,10) to (25,12) moves 15 px horizontally, so leftMargin must grow by
        // exactly 15. The event times start at 1000 ms, apart from the double tap's.
        int left = ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin;
        touch(text(first), MotionEvent.ACTION_DOWN, 1000, 10, 10);
        touch(text(first), MotionEvent.ACTION_MOVE, 1010, 25, 12);
        touch(text(first), MotionEvent.ACTION_UP, 1020, 25, 12);
        assertEquals(left + 15, ((RelativeLayout.LayoutParams) first.getLayoutParams()).leftMargin);
    }

    @Test
    public void withNoTextSelectedToolsWarnAndFontRowAddsANewText() throws Exception {
        open();
        // With nothing selected, each text tool must show a toast and no dialog. The first toast
        // comes from a string resource and the other two use a fixed text.
        tap(R.id.ll_textcolor);
        assertEquals(editor.getString(R.string.textvalidation), lastToast());
        tap(R.id.ll_textbgcolor);
        assertEquals("Text Not Selected.", lastToast());
        tap(R.id.ll_textalignment);
        assertEquals("Text Not Selected.", lastToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(R.id.rl_text);
        TextArtView first = selected();
        // Deselect first. With no text selected, clicking font row 1 must add a second TextArtView
        // in that font and leave the first one's font unchanged.
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, 0, 5, 5);
        tapFont(1);
        assertEquals(2, editor.rl_add_sticker.getChildCount());
        TextArtView second = selected();
        assertNotSame(first, second);
        assertEquals("fonts/" + editor.fontArray[1], font(text(second)));
        assertEquals("fonts/" + editor.fontArray[0], font(text(first)));
    }

    /**
     * Sums the red difference between horizontal neighbours over the left half only (pairs up to x
     * 38/39), so the edge at 39/40 never counts. On the unsmoothed photo each pair differs by 20:
     * 60 rows x 39 pairs x 20 = 46800.
     */
    private static int roughness(Bitmap bitmap) {
        int sum = 0;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 39; x++) {
                sum += Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x + 1, y)));
            }
        }
        return sum;
    }

    /**
     * Sums the green channel over all 4800 pixels. On the unsmoothed photo the ±10 noise cancels
     * out, giving 2400 x 170 + 2400 x 60 = 552000.
     */
    private static int brightness(Bitmap bitmap) {
        int sum = 0;
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                sum += Color.green(bitmap.getPixel(x, y));
            }
        }
        return sum;
    }

    private Bitmap shown() {
        // Read anew on each call, because the bitmap in the view's drawable is what the tests
        // compare.
        return ((BitmapDrawable) editor.iv_gestureView.getDrawable()).getBitmap();
    }

    private void seekSmooth(int step) throws InterruptedException {
        // Calls the bar's own listener in the order a real drag would, start, change with fromUser
        // true, then stop, so the work the editor does in any of the three runs.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(editor.seek_smooth).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(editor.seek_smooth);
        // setProgress runs first, so the bar already holds the step when the callbacks run.
        editor.seek_smooth.setProgress(step);
        listener.onProgressChanged(editor.seek_smooth, step, true);
        listener.onStopTrackingTouch(editor.seek_smooth);
        settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smoothSeekSmoothsSkinKeepsEdgeAndWhiteningBrightens() throws Exception {
        open();
        // origBitmap is the decoded photo, held statically on Edit_Activity. Both smoothing and
        // whitening are compared against it.
        Bitmap original = Edit_Activity.origBitmap;
        tap(R.id.rl_fx);
        assertEquals(View.VISIBLE, editor.layout_smooth.getVisibility());
        assertTrue(editor.layout_smooth.isShown());

        seekSmooth(4);
        Bitmap weak = shown();
        assertNotSame(original, weak);
        // Smoothing at step 4 must bring the left-half roughness below the original 46800.
        assertTrue(roughness(weak) < roughness(original));
        for (int y = 0; y < 60; y++) {
            // Column 39 is the last skin column. Its red, 210 or 230 before smoothing, must stay
            // at 205 or more, so the dark right half barely leaks in. Column 40 is not skin and
            // must not change at all.
            assertTrue(Color.red(weak.getPixel(39, y)) >= 205);
            assertEquals(original.getPixel(40, y), weak.getPixel(40, y));
        }
        // A stronger step must smooth more than step 4 did.
        seekSmooth(10);
        assertTrue(roughness(shown()) < roughness(weak));

        // Whitening is called directly through the fragment listener interface with 5f, and must
        // raise the green total above the original's 552000.
        int before = brightness(original);
        ((SmoothImageFragmentListener) editor).onWhiteChanged(5f);
        settle();
        assertTrue(brightness(shown()) > before);
    }
}
