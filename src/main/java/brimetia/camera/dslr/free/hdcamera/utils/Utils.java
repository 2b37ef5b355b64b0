/*
 * Fits a layout of a given width:height ratio inside a parent size and turns percentages and
 * colors into concrete values. All sizes are static, so each getInstance call recomputes them for
 * every holder of the single instance.
 */
package brimetia.camera.dslr.free.hdcamera.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
	private static Utils utils = null;

	public static Utils getInstance(Context context, int[] parentBound, int[] ratio) {
		if (utils == null)
			utils = new Utils();
		parentLayoutWidth = parentBound[0];
		parentLayoutHeight = parentBound[1];
		xRatio = ratio[0];
		yRatio = ratio[1];
		init(context);
		return utils;
	}

	/**
	 * Fits the longer ratio side to the parent; integer division truncates. Example: parent
	 * 1000x1500 with ratio 9:16 gives height 1500 and width 1500*9/16 = 843. A 1:1 ratio uses the
	 * parent width for both sides.
	 */
	private static void init(Context context) {
		if (xRatio > yRatio) {
			layoutWidth = parentLayoutWidth;
			layoutHeight = layoutWidth * yRatio / xRatio;
		} else if (xRatio < yRatio) {
			layoutHeight = parentLayoutHeight;
			layoutWidth = layoutHeight * xRatio / yRatio;
		} else {
			layoutHeight = parentLayoutWidth;
			layoutWidth = parentLayoutWidth;
		}
	}

	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Scales by the physical horizontal dpi over 160. Example: xdpi 320 with 10 dp gives 20
		// px.
		return (int) Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	private static int parentLayoutWidth;
	private static int parentLayoutHeight;
	static int xRatio = 1;
	static int yRatio = 1;
	static int layoutWidth;
	static int layoutHeight;

	public int getLayoutWidth() {
		return layoutWidth;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	public float getPercentageRelativeToLayoutWidth(float percentage) {
		return (this.layoutWidth * percentage) / 100.0f;
	}

	public float getPercentageRelativeToLayoutHeight(float percentage) {
		return (this.layoutHeight * percentage) / 100.0f;
	}

	public String getColor(int color) {
		// Drops the alpha byte and prints six uppercase hex digits. Example: 0xFF00FF00 becomes
		// #00FF00.
		return String.format("#%06X", 0xFFFFFF & color);
	}
}
