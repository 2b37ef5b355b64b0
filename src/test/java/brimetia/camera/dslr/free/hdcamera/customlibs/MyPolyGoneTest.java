/*
 * Checks that each setPolygon or setCircle call replaces the shape held in MyPolyGone's path
 * rather than adding to it, by reading the exact path bounds after three successive calls on one
 * instance.
 */
package brimetia.camera.dslr.free.hdcamera.customlibs;

import static org.junit.Assert.*;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPolyGoneTest {

    /**
     * computeBounds with exact set to true measures the curve itself rather than its control
     * points, so the circle's bounds are its true edges; 0.01 absorbs float rounding.
     */
    static void assertBounds(Path path, float left, float top, float right, float bottom) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(left, bounds.left, 0.01f);
        assertEquals(top, bounds.top, 0.01f);
        assertEquals(right, bounds.right, 0.01f);
        assertEquals(bottom, bounds.bottom, 0.01f);
    }

    @Test
    public void buildsPolygonAndCircleOneAtATime() {
        MyPolyGone shape = new MyPolyGone();
        shape.setPolygon(50, 50, 10, 4);
        assertBounds(shape.getPath(), 40, 40, 60, 60);
        shape.setPolygon(0, 0, 10, 3);
        // A radius-10 triangle with its first vertex at (10,0) has the other two at 120 and 240
        // degrees, giving x = -5 and y = ±8.66; these bounds hold only if the earlier square was
        // cleared.
        assertBounds(shape.getPath(), -5, -8.66f, 10, 8.66f);
        shape.setCircle(10, 20, 3, Path.Direction.CW);
        assertBounds(shape.getPath(), 7, 17, 13, 23);
    }
}
