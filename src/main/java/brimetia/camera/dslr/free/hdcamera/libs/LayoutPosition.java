/*
 * Computes a view's x or y offset from its root view by adding left or top offsets up the parent
 * chain. Scroll offsets and translations are not counted.
 */
package brimetia.camera.dslr.free.hdcamera.libs;

import android.view.View;

public class LayoutPosition {

	public int getXPosition(View layout) {
		// The recursion stops at the root's direct child, so the view must be attached under that
		// root.
		if (layout.getParent() == layout.getRootView()) {
			return layout.getLeft();
		} else {
			return layout.getLeft() + getXPosition((View) layout.getParent());
		}
	}

	public int getYPosition(View layout) {
		if (layout.getParent() == layout.getRootView()) {
			return layout.getTop();
		} else {
			return layout.getTop() + getYPosition((View) layout.getParent());
		}
	}
}
