/*
 * Tests the smaller helpers against Robolectric activities. AISGlobal supplies package and app
 * details, shows a message dialog and copies text to the clipboard; AISLanguage applies an asset
 * font down a nested view tree; AISAnimation starts an animation resource on a view;
 * LayoutPosition adds up offsets along the parent chain.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import brimetia.camera.dslr.free.hdcamera.R;

@RunWith(RobolectricTestRunner.class)
public class LibsTest {

    @Test
    public void aisGlobalNamesDialogAndClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISGlobal global = new AISGlobal(activity);
        assertEquals("brimetia.camera.dslr.free.hdcamera", global.getPackageName());
        assertEquals("HD Camera", global.getAppName());
        assertEquals(35, global.getCurrentAndroidVersion());

        // With an empty message and null title and listener, the dialog must fall back to a prompt
        // message and an empty title.
        global.showMessageDialog(null, "", null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog has a single Ok button. Idling lets the dismissal run before isShowing is
        // checked.
        assertEquals("Please, pass your message string.", shadowOf(dialog).getMessage().toString());
        assertEquals("", shadowOf(dialog).getTitle().toString());
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Ok", ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The helper returns the copied text followed by " copied to clipboard.", and the system
        // clipboard's primary clip must hold the text itself.
        assertEquals("photo copied to clipboard.", global.copyStringToClipboard("photo"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("photo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aisLanguageAppliesAssetFontThroughTree() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The font folder comes from a string resource and the first file listed in it is used.
        // The shadow typeface records that asset path as its family name.
        String folder = activity.getString(R.string.fontfilepath);
        String font = folder + "/" + activity.getAssets().list(folder)[0];
        LinearLayout root = new LinearLayout(activity);
        TextView text = new TextView(activity);
        FrameLayout inner = new FrameLayout(activity);
        Button button = new Button(activity);
        root.addView(text);
        // The ImageView has no text and must be skipped without failing. The button inside the
        // nested FrameLayout checks that the walk reaches grandchildren.
        root.addView(new ImageView(activity));
        root.addView(inner);
        inner.addView(button);

        // Every TextView in the tree, Button included, must receive the font.
        new AISLanguage(activity).applyFonts(root, font);
        assertEquals(font, shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(font, shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
        // A null root must return without throwing.
        new AISLanguage(activity).applyFonts(null, font);
    }

    @Test
    public void aisAnimationStartsAnimAndIgnoresNullView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AISAnimation animation = new AISAnimation(activity);
        View view = new View(activity);
        // fade_in is an alpha animation, so the view's animation must be an AlphaAnimation. A null
        // view is ignored.
        animation.appyAnimation(view, android.R.anim.fade_in);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        animation.appyAnimation(null, android.R.anim.fade_in);
    }

    @Test
    public void layoutPositionAddsAncestorOffsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout group = new FrameLayout(activity);
        View child = new View(activity);
        root.addView(group);
        group.addView(child);
        // Each layout call places a view relative to its parent. The root sits at 0 and adds
        // nothing.
        root.layout(0, 0, 300, 300);
        group.layout(10, 20, 200, 200);
        child.layout(5, 7, 50, 50);
        LayoutPosition position = new LayoutPosition();
        // The child at (5,7) inside the group at (10,20) gives 15 and 27. The group alone gives
        // 10.
        assertEquals(15, position.getXPosition(child));
        assertEquals(27, position.getYPosition(child));
        assertEquals(10, position.getXPosition(group));
    }
}
