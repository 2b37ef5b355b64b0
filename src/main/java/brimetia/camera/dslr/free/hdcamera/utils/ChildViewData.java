/*
 * Holds a list of image entries, each with a source path, a serial string, integer size and
 * position, an optional copy of RelativeLayout parameters and optional bitmap bytes. Bitmaps pass
 * in and out through AISPreference as a byte array. Layout parameters are copied into a
 * RelativeLayoutParams, so an entry never keeps the Android object itself.
 */
package brimetia.camera.dslr.free.hdcamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import brimetia.camera.dslr.free.hdcamera.Preferences.AISPreference;

import java.io.Serializable;
import java.util.List;

public class ChildViewData {
	/**
	 * Builds an entry for the given path with width, height, X and Y all set to 100; serial
	 * number, params and bitmap stay null.
	 */
	public static IMAGEBean getDefaultChildView(String path) {
		IMAGEBean imageBean = new IMAGEBean();
		imageBean.WIDTH = 100;
		imageBean.HEIGHT = 100;
		imageBean.X = 100;
		imageBean.Y = 100;
		imageBean.url = path;
		return imageBean;
	};

	private static final long serialVersionUID = 1L;
	private List<IMAGEBean> IMAGE;

	public List<IMAGEBean> getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(List<IMAGEBean> iMAGE) {
		IMAGE = iMAGE;
	}

	public static class IMAGEBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String SRNO;
		private String url;
		private int WIDTH;
		private int HEIGHT;
		private int X;
		private int Y;
		RelativeLayoutParams params;
		private byte[] BITMAP;

		/**
		 * Decodes the stored bytes through AISPreference on every call, and returns null when no
		 * bitmap was set.
		 */
		public Bitmap getBitmap(Context context) {
			if (BITMAP == null)
				return null;
			return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
		}

		public int getHEIGHT() {
			return HEIGHT;
		}

		public void setHEIGHT(int hEIGHT) {
			HEIGHT = hEIGHT;
		}

		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		/**
		 * Copies the given params into a new snapshot, replacing any earlier one, so later edits
		 * to the passed object are not seen here.
		 */
		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}

		public String getSRNO() {
			return SRNO;
		}

		public void setSRNO(String sRNO) {
			SRNO = sRNO;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getWIDTH() {
			return WIDTH;
		}

		public void setWIDTH(int wIDTH) {
			WIDTH = wIDTH;
		}

		public int getX() {
			return X;
		}

		public void setX(int x) {
			X = x;
		}

		public int getY() {
			return Y;
		}

		public void setY(int y) {
			Y = y;
		}

		public void setBitmap(Context context, Bitmap bitmap) {
			BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
		}
	}
}
