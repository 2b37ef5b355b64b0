/*
 * Robolectric tests of Edit_Activity's panels: stickers, frames, fx filter groups, light and
 * overlay layers, focus blur, hold-to-compare, back handling, the network alert, locked frames and
 * layout sizing. setUp makes AsyncTask background work run inline, so draining the main looper
 * delivers every result. open builds Main_Activity, takes the intent that startWithUri records and
 * builds the editor from it. The tests then click rows, send touches and read the editor's fields
 * and the bitmap shown on iv_gestureView. Tests marked NATIVE read real pixel alpha.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.customview.ClipArt;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

@RunWith(RobolectricTestRunner.class)
public class Edit_ActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Edit_Activity editor;

    @Before
    public void setUp() {
        // Admob_Key fields are static and the locked-frame test changes AD_FLAG, so every test
        // starts again from these values.
        Admob_Key.AD_FLAG = "";
        Admob_Key.REWARD = "2";
        // With Runnable::run as the executor, each AsyncTask's background step runs on the thread
        // that started it. Only the posted result is left on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Guarded so that destroy runs only when some activity has set up the shared ImageLoader.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Opens a made 80x60 photo the way Main_Activity does after the crop, then waits for the asset lists. */
    private Edit_Activity open() throws Exception {
        File photo = tmp.newFile("photo.png");
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                // Two flat halves with no noise, because these tests check sizes, alpha and wiring
                // rather than smoothing.
                image.setRGB(x, y, x < 40 ? 0xD2A07D : 0x203040);
            }
        }
        ImageIO.write(image, "png", photo);
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
        Edit_Activity.startWithUri(main, Uri.fromFile(photo));
        Intent intent = shadowOf(main).getNextStartedActivity();
        editor = Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
        settle();
        // fxAdapter is null until the asset lists have loaded, so a failure here means settle did
        // not deliver them.
        assertNotNull(editor.fxAdapter);
        return editor;
    }

    /** Background steps run inline (see setUp), so one idle delivers every AsyncTask's result. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the editor drops taps that come within a second of the last one. */
    private void tap(int id) {
        tap(editor.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        // Moving the looper's clock one second after each click lets the next click count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // Uses the list's child view when it has one, and otherwise asks the adapter for a fresh
        // row. performItemClick then calls the item click listener with that row and position.
        View row = list.getChildAt(position) != null ? list.getChildAt(position) : list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, 0);
        settle();
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView must be measured and laid out before it binds rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void touch(View view, int action, float x, float y) {
        // Every event carries time 0, so these tests depend only on positions, never on timing.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down on the seek bar at a step and lifted there. */
    private static void seek(SeekBar bar, int step) {
        // Maps a step to its x on the track: the left padding plus the inner width scaled by step
        // / max. For example, width 500, paddings of 20 and max 6 give 20 + 460 * 3 / 6 = 250 for
        // step 3.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / (float) bar.getMax();
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        // DOWN and UP at the same x make a tap on the bar, so the progress jumps to that step and
        // tracking starts and stops once.
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        settle();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.iv_gestureView.getDrawable()).getBitmap();
    }

    /**
     * 80x60 is the size of the photo that open writes, and every layer built from it must match.
     */
    private void assertPhotoSize(Bitmap bitmap) {
        assertEquals(80, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
    }

    @Test
    public void stickerCategoryGridAddsClipArtThatMovesAndCloses() throws Exception {
        open();
        tap(R.id.rl_stickers);
        assertEquals(View.VISIBLE, editor.layout_stickers.getVisibility());
        // There are eight categories. Category 2 must point the sticker adapter at the sticker_3
        // path and fill it with four stickers.
        assertEquals(8, editor.hl_sticker_category.getAdapter().getCount());

        tapItem(editor.hl_sticker_category, 2);
        assertEquals(View.VISIBLE, editor.hl_stickers.getVisibility());
        assertEquals(editor.getString(R.string.sticker_3), editor.stickerAdapter.getPath());
        assertEquals(4, editor.hl_stickers.getAdapter().getCount());

        // Clicking ivSticker in a fresh row view from the adapter must add a ClipArt and hide the
        // sticker strip.
        editor.hl_stickers.getAdapter().getView(1, null, editor.hl_stickers).findViewById(R.id.ivSticker).performClick();
        settle();
        assertEquals(View.GONE, editor.hl_stickers.getVisibility());
        assertEquals(1, editor.rl_add_sticker.getChildCount());
        ClipArt clipArt = (ClipArt) editor.rl_add_sticker.getChildAt(0);
        int left = ((RelativeLayout.LayoutParams) clipArt.getLayoutParams()).leftMargin;
        View image = clipArt.findViewById(R.id.stikerimage);
        // A drag from (10,10) to (30,20) must add the 20 px horizontal movement to leftMargin.
        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, 30, 20);
        touch(image, MotionEvent.ACTION_UP, 30, 20);
        assertEquals(left + 20, ((RelativeLayout.LayoutParams) clipArt.getLayoutParams()).leftMargin);

        // The close button must remove the ClipArt at once, with no looper idle needed.
        clipArt.findViewById(R.id.close).performClick();
        assertEquals(0, editor.rl_add_sticker.getChildCount());
    }

    @Test
    public void frameTapDrawsFrameAndFrameZeroRemovesIt() throws Exception {
        open();
        tap(R.id.rl_frame);
        assertEquals(View.VISIBLE, editor.layout_frame.getVisibility());

        // Frame 2 must build frmBmp at 80x60 and a new globalImage, which becomes the shown
        // bitmap. Frame 0 then clears frmBmp and shows origBitmap itself again.
        row(editor.hl_frame, 2).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertEquals(2, editor.framePos);
        assertPhotoSize(editor.frmBmp);
        assertNotSame(Edit_Activity.origBitmap, editor.globalImage);
        assertPhotoSize(editor.globalImage);
        assertSame(editor.globalImage, shown());

        row(editor.hl_frame, 0).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertNull(editor.frmBmp);
        assertSame(Edit_Activity.origBitmap, editor.globalImage);
        assertSame(Edit_Activity.origBitmap, shown());
    }

    @Test
    public void fxTapBuildsItsConfigFilterGroupAndFxZeroClearsIt() throws Exception {
        open();
        tap(R.id.rl_fx);
        assertEquals(View.VISIBLE, editor.layout_fx.getVisibility());

        // Fx item 3 must build fx_filters as lookup, contrast, brightness and saturation in that
        // order, and that group must be the last filter in mFilter. Fx 0 nulls fx_filters and
        // leaves mFilter with one filter.
        tapItem(editor.hl_fx, 3);
        assertEquals(3, editor.filterPos);
        assertEquals(Arrays.asList(GPUImageLookupFilter.class, GPUImageContrastFilter.class, GPUImageBrightnessFilter.class, GPUImageSaturationFilter.class),
                classes(editor.fx_filters.getFilters()));
        assertSame(editor.fx_filters, lastOf(((jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup) editor.mFilter).getFilters()));
        assertSame(editor.globalImage, shown());

        tapItem(editor.hl_fx, 0);
        assertNull(editor.fx_filters);
        assertEquals(1, ((jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup) editor.mFilter).getFilters().size());
    }

    /**
     * The class of each item in order, so a filter list can be compared with the expected filter
     * types.
     */
    private static List<Class<?>> classes(List<?> items) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object item : items) {
            classes.add(item.getClass());
        }
        return classes;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static Object lastOf(List<?> items) {
        return items.get(items.size() - 1);
    }

    /** Real pixels (NATIVE): the seek steps set the layer's alpha through makeTransparent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightTapShowsOpacitySeekWhoseStepsSetTheLightAlpha() throws Exception {
        open();
        // The light panel opens with the opacity seek GONE. Choosing light 1 shows it at step 4
        // and builds lightBitmap at the photo's size.
        tap(R.id.rl_texture);
        assertEquals(View.VISIBLE, editor.layout_light.getVisibility());
        assertEquals(View.GONE, editor.seekOpacity.getVisibility());

        row(editor.hl_light, 1).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertEquals(View.VISIBLE, editor.seekOpacity.getVisibility());
        assertEquals(4, editor.textureProgress);
        // Giving the adapter its own list back must leave exactly one item per lightArray entry.
        editor.lightAdapter.addList(editor.lightAdapter.getList());
        assertEquals(editor.lightArray.length, editor.lightAdapter.getItemCount());
        assertPhotoSize(editor.lightBitmap);
        // Expected alpha at (10,10) for steps 0 to 6. The loop visits steps 1 to 6 and then 0 (i %
        // 7 at i = 7). Each check allows a difference of 1.
        int[] alpha = {255, 20, 100, 170, 120, 225, 255};
        for (int i = 1; i <= 7; i++) {
            int step = i % 7;
            seek(editor.seekbarOpacity, step);
            assertEquals(step, editor.textureProgress);
            assertEquals(alpha[step], Color.alpha(editor.lightBitmap.getPixel(10, 10)), 1);
        }

        // Light 0 must hide the seek bar as INVISIBLE, not GONE, and drop lightBitmap.
        row(editor.hl_light, 0).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertEquals(View.INVISIBLE, editor.seekOpacity.getVisibility());
        assertNull(editor.lightBitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overlayTapShowsItsSeekWhoseStepsSetTheOverlayAlpha() throws Exception {
        open();
        tap(R.id.rl_overlays);
        assertEquals(View.VISIBLE, editor.layout_overlay.getVisibility());

        // Overlay 2 must show the overlay seek while the light opacity seek stays GONE.
        row(editor.hl_overlays, 2).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertEquals(View.VISIBLE, editor.seekOverlay.getVisibility());
        assertEquals(View.GONE, editor.seekOpacity.getVisibility());
        assertPhotoSize(editor.overlayBitmap);
        editor.overlayAdapter.addList(editor.overlayAdapter.getList());
        assertEquals(editor.overlayArray.length, editor.overlayAdapter.getItemCount());
        // The steps are visited in the same order as in the light test, and only step 4's expected
        // alpha differs from the light table.
        int[] alpha = {255, 20, 100, 170, 200, 225, 255};
        for (int i = 1; i <= 7; i++) {
            int step = i % 7;
            seek(editor.seekbarOverlay, step);
            assertEquals(step, editor.overlayProgress);
            assertEquals(alpha[step], Color.alpha(editor.overlayBitmap.getPixel(10, 10)), 1);
        }

        row(editor.hl_overlays, 0).findViewById(R.id.iv_back_item).performClick();
        settle();
        assertEquals(View.INVISIBLE, editor.seekOverlay.getVisibility());
        assertNull(editor.overlayBitmap);
    }

    /** Real pixels (NATIVE): the sharp circle is cleared from the blurred layer around the touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void focusBlurSizeThenTouchBuildsBlurAroundTouchAndResetRemovesIt() throws Exception {
        open();
        tap(R.id.rl_blur_circle);
        assertEquals(View.VISIBLE, editor.layout_blur_oval.getVisibility());
        // A touch before any size is picked must build no blur layer.
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, 20, 20);
        assertNull(editor.globalOvalBlurBmp);

        tap(R.id.ll_oval_xs);
        // factor is view pixels per photo pixel, and the xs size must set radius to 100 / factor.
        // For example, a 400 px wide view gives factor 5 and a radius of 20.
        float factor = editor.iv_gestureView.getWidth() / 80f;
        assertTrue(factor > 0);
        assertEquals(100f / factor, editor.radius, 0.01f);
        // A touch at a quarter of the width and half the height lands on photo pixel (20, 30). The
        // circle there must be fully transparent while the far corner (79, 0) keeps full alpha.
        int x = editor.iv_gestureView.getWidth() / 4;
        int y = editor.iv_gestureView.getHeight() / 2;
        touch(editor.iv_gestureView, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(x, editor.touchX);
        assertPhotoSize(editor.globalOvalBlurBmp);
        assertSame(editor.globalOvalBlurBmp, shown());
        assertEquals(0, Color.alpha(editor.blurCircle.getPixel(20, 30)));
        assertEquals(255, Color.alpha(editor.blurCircle.getPixel(79, 0)));

        // Reset must drop the blur layer, zero radius, clear blurOvalApplyFlag and show
        // globalImage again.
        tap(R.id.ll_oval_reset);
        assertNull(editor.globalOvalBlurBmp);
        assertEquals(0f, editor.radius, 0f);
        assertFalse(editor.blurOvalApplyFlag);
        assertSame(editor.globalImage, shown());
    }

    @Test
    public void pressAndHoldShowsTheOriginal() throws Exception {
        open();
        assertSame(Edit_Activity.origBitmap, ((BitmapDrawable) editor.iv_gestureViewOriginal.getDrawable()).getBitmap());
        // Holding iv_originalImage must show the original image view, and lifting must hide it as
        // GONE.
        touch(editor.iv_originalImage, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, editor.iv_gestureViewOriginal.getVisibility());
        touch(editor.iv_originalImage, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, editor.iv_gestureViewOriginal.getVisibility());
    }

    @Test
    public void backClosesSubPanelThenPanelThenScreen() throws Exception {
        open();
        tap(R.id.rl_stickers);
        tapItem(editor.hl_sticker_category, 0);
        assertEquals(View.VISIBLE, editor.hl_stickers.getVisibility());

        // Back must first close the sticker strip, then the stickers panel, and only the third
        // press finishes the activity.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.hl_stickers.getVisibility());
        assertEquals(View.VISIBLE, editor.layout_stickers.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.layout_stickers.getVisibility());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void undecodablePictureClosesTheEditorWithAToast() {
        // The file is never created, so decoding fails. The editor must finish during setup and
        // show the cannot-retrieve toast.
        editor = Robolectric.buildActivity(Edit_Activity.class, new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "gone.png")))).setup().get();
        assertTrue(editor.isFinishing());
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsAlertUntilTryAgainFindsOne() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only device
        // With no mobile network and Wi-Fi disconnected, the editor sees no connection when it
        // opens.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        open();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage().toString());

        // Try again while still offline must dismiss the alert and show a new one.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(alert.isShowing());
        assertNotSame(alert, again);
        assertTrue(again.isShowing());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once Wi-Fi reports connected, try again dismisses the alert. The latest dialog still
        // being the same one shows that no new alert appeared.
        again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lockedFrameRunsRewardAdFlowAndIsApplied() throws Exception {
        open();
        tap(R.id.rl_frame);
        // frameAdapter.lst holds the locked frame positions. Two distinct ones are expected, and
        // each row shows its lock view.
        List<Integer> locked = editor.frameAdapter.lst;
        assertEquals(2, new HashSet<>(locked).size());
        int first = locked.get(0);
        int second = locked.get(1);
        assertEquals(View.VISIBLE, row(editor.hl_frame, first).findViewById(R.id.frame).getVisibility());

        // The ad stand-in fills no ad: the frame is applied all the same and stays locked.
        Admob_Key.AD_FLAG = "admob";
        row(editor.hl_frame, first).findViewById(R.id.iv_back_item).performClick();
        // The dialog is showing straight after the click and gone after settle, so its dismissal
        // arrives through the main looper.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first, editor.framePos);
        assertEquals(View.VISIBLE, row(editor.hl_frame, first).findViewById(R.id.frame).getVisibility());

        // Without an ad network the item unlocks at once.
        Admob_Key.AD_FLAG = "none";
        View item = row(editor.hl_frame, second);
        item.findViewById(R.id.iv_back_item).performClick();
        // The lock view must be GONE straight after the click, before any looper idle, and
        // framePos is checked after settle.
        assertEquals(View.GONE, item.findViewById(R.id.frame).getVisibility());
        settle();
        assertEquals(second, editor.framePos);
    }

    @Test
    public void pickNRandomElementsTakesNDistinctFromTheTailOrNullWhenShort() {
        List<Integer> list = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        // With a seeded Random, the three picks are distinct and equal the list's last three
        // entries, while the list still holds 0 to 9. Asking for all 10 gives ten distinct values,
        // asking for 0 gives an empty list, and asking for 11, more than the size, gives null.
        List<Integer> pick = Edit_Activity.pickNRandomElements(list, 3, new Random(7));
        assertEquals(3, new HashSet<>(pick).size());
        assertEquals(list.subList(7, 10), pick);
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)), new HashSet<>(list));
        assertEquals(10, new HashSet<>(Edit_Activity.pickNRandomElements(list, 10)).size());
        assertTrue(Edit_Activity.pickNRandomElements(list, 0).isEmpty());
        assertNull(Edit_Activity.pickNRandomElements(list, 11));
    }

    @Test
    public void setLayoutRatioFitsTheImageInsideTheContainer() throws Exception {
        open();
        int w = editor.main_layout.getWidth();
        int h = editor.main_layout.getHeight();
        assertTrue(w > 0 && h > 0);
        // A 400x100 bitmap is wider than the container's shape, so its width fills w and its
        // height is w * 100 / 400. For example, w 1000 gives a height of 250.
        editor.setLayoutRatio(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(w, editor.resize_layout.getLayoutParams().width);
        assertEquals(w * 100 / 400, editor.resize_layout.getLayoutParams().height);

        // A 100x400 bitmap is bounded by height instead: the height is h and the width h * 100 /
        // 400.
        editor.setLayoutRatio(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(h * 100 / 400, editor.resize_layout.getLayoutParams().width);
        assertEquals(h, editor.resize_layout.getLayoutParams().height);

        // A null bitmap with the first flag true must give a square as wide as the container.
        editor.setLayoutRatio(null, true, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(w, editor.resize_layout.getLayoutParams().width);
        assertEquals(w, editor.resize_layout.getLayoutParams().height);
    }
}
