/*
 * Keeps a serializable copy of the width, height and four margins of a
 * RelativeLayout.LayoutParams. Other layout settings, such as rules, are not copied.
 */
package brimetia.camera.dslr.free.hdcamera.utils;

import android.widget.RelativeLayout;

import java.io.Serializable;

public class RelativeLayoutParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private int width;
	private int height;
	private int leftMargin;
	private int topMargin;
	private int rightMargin;
	private int bottomMargin;

	/**
	 * Builds a new params object on each call. Values such as -1 or -2 for width and height pass
	 * through unchanged, because they are copied as plain ints.
	 */
	public RelativeLayout.LayoutParams getLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		params.rightMargin = rightMargin;
		params.bottomMargin = bottomMargin;
		return params;
	}

	/**
	 * Reads all six values from the argument; a null argument throws NullPointerException.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		this.width = params.width;
		this.height = params.height;
		this.leftMargin = params.leftMargin;
		this.topMargin = params.topMargin;
		this.rightMargin = params.rightMargin;
		this.bottomMargin = params.bottomMargin;
	}
}
