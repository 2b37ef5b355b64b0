/*
 * Runs Utils and ChildViewData against a Robolectric activity. The first test checks layout sizing
 * from a screen size and an aspect ratio, dp conversion and colour formatting; the second
 * serializes an image bean and checks what the copy restores.
 */
package brimetia.camera.dslr.free.hdcamera.utils;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void fitsRatiosConvertsDpAndFormatsColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Screen 1080x1920 with ratio {4, 3}: the width is kept and the height becomes 1080 * 3 /
        // 4 = 810.
        Utils utils = Utils.getInstance(activity, new int[]{1080, 1920}, new int[]{4, 3});
        assertEquals(1080, utils.getLayoutWidth());
        assertEquals(810, utils.getLayoutHeight());
        assertEquals(540f, utils.getPercentageRelativeToLayoutWidth(50), 0f);
        // The returned object is ignored, yet the earlier utils reference now reports 1080 * 16 /
        // 9 = 1920, so later calls change what earlier references see.
        Utils.getInstance(activity, new int[]{1080, 1920}, new int[]{9, 16});
        assertEquals(1080, utils.getLayoutWidth());
        assertEquals(1920, utils.getLayoutHeight());
        // Ratio {5, 5} on a width of 1000 gives a square, with height 1000.
        Utils.getInstance(activity, new int[]{1000, 1920}, new int[]{5, 5});
        assertEquals(1000, utils.getLayoutHeight());

        // At xhdpi the density is 2, so 10 dp gives 20 px.
        assertEquals(20, Utils.dpToPx(activity, 10));
        // The alpha byte is dropped, and red, green and blue come out as six upper-case hex
        // digits.
        assertEquals("#FF0000", utils.getColor(0x80FF0000));
    }

    /**
     * Native graphics mode makes the bitmap hold real pixels, so eraseColor and sameAs work on
     * actual colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void childViewDataSurvivesSerialization() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChildViewData.IMAGEBean bean = ChildViewData.getDefaultChildView("file:///a.png");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(30, 40);
        params.setMargins(1, 2, 3, 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bean.setParams(params);
        // This change comes after setParams, and the copy still restores 30, so later edits to the
        // passed object must not reach the bean.
        params.width = 99;
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        assertNull(bean.getBitmap(activity));
        bean.setBitmap(activity, bitmap);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(bean);
        ChildViewData.IMAGEBean copy = (ChildViewData.IMAGEBean) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("file:///a.png", copy.getUrl());
        // getDefaultChildView sets both WIDTH and X to 100.
        assertEquals(100, copy.getWIDTH());
        assertEquals(100, copy.getX());
        RelativeLayout.LayoutParams restored = copy.getParams();
        assertEquals(30, restored.width);
        assertEquals(40, restored.height);
        assertEquals(1, restored.leftMargin);
        assertEquals(4, restored.bottomMargin);
        // Size and margins come back, but the test expects the centring rule to be lost, since
        // getRules holds 0 for a rule that is not set.
        assertEquals(0, restored.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue(bitmap.sameAs(copy.getBitmap(activity)));
    }
}
