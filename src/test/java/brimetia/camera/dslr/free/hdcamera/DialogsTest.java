/*
 * Robolectric check that Loader, Save_Image and Picture each show an AlertDialog on show() and
 * hide it on dismiss(). Loader is also checked for dismiss calls made before showing and after
 * hiding.
 */
package brimetia.camera.dslr.free.hdcamera;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void loaderSaveImageAndPictureShowAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dismiss on a Loader that was never shown must return normally. The test fails if this
        // call throws.
        new Loader(activity).dismiss();
        Loader loader = new Loader(activity);
        loader.show();
        // getLatestDialog returns the last dialog Robolectric saw shown, which here is the one
        // that loader.show() just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        loader.dismiss();
        assertFalse(dialog.isShowing());
        // A second dismiss on a loader that is already hidden must also return normally.
        loader.dismiss();

        Save_Image saveImage = new Save_Image(activity);
        saveImage.show();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        saveImage.dismiss();
        assertFalse(dialog.isShowing());

        Picture picture = new Picture(activity);
        picture.show();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        picture.dismiss();
        assertFalse(dialog.isShowing());
    }
}
