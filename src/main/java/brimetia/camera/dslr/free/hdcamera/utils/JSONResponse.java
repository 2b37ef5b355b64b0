/*
 * Describes a layout as a background string, background bitmap bytes and two lists, one of
 * clip-art items and one of text items. Each item keeps float position, size and rotation, color
 * strings, an alpha value, a 0/1 flip flag and optional layout parameters. The static factories
 * give new items their starting values, and the outer class sets their private fields directly.
 * Bitmaps are never held as Bitmap objects: setters turn them into bytes through AISPreference and
 * getters decode those bytes again when a Context is supplied.
 */
package brimetia.camera.dslr.free.hdcamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import brimetia.camera.dslr.free.hdcamera.Preferences.AISPreference;

import java.io.Serializable;
import java.util.List;

public class JSONResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String background;
	private byte[] bitmap;

	/**
	 * Starts a clip art at position 2,2 with size 50 by 50, no rotation, an empty color, alpha
	 * 255, not flipped, effectId -1 and not editable. Its url is the given path, and its params
	 * and bitmap stay null.
	 */
	public static ClipArtEntity getDefaultClipArt(String path) {
		ClipArtEntity clipArt = new ClipArtEntity();
		clipArt.x_position = 2.0f;
		clipArt.y_position = 2.0f;
		clipArt.width = 50.0f;
		clipArt.height = 50.0f;
		clipArt.rotation = 0.0f;
		clipArt.color = "";
		clipArt.alpha = 255;
		clipArt.flip = 0;
		clipArt.effectId = -1;
		clipArt.url = path;
		clipArt.isEditable = false;
		clipArt.params = null;
		return clipArt;
	}

	/**
	 * A text item with font, border, gradient, shadow, underline and gravity settings on top of
	 * the shared geometry. Position, size and number have getters but no setters here.
	 */
	public static class TextArtEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String no;
		private float x_position;
		private float y_position;
		private float width;
		private float height;
		private float rotation;
		private String text;
		private String color;
		private String font;
		private String border_color;
		private float border_width;
		private String style;
		private int alpha;
		private String gradient_start_color;
		private String gradient_end_color;
		private float shadow_radius;
		private float shadow_x_offset;
		private float shadow_y_offset;
		private String shadow_color;
		private int underline;
		private int flip;
		private RelativeLayoutParams params;
		private int gravity;

		/**
		 * Toggles between the two flag values: 0 becomes 1, and any other value, including 1,
		 * becomes 0.
		 */
		public void flip() {
			this.flip = this.flip == 0 ? 1 : 0;
		};

		public String getNo() {
			return no;
		}

		public float getX_position() {
			return x_position;
		}

		public float getY_position() {
			return y_position;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public float getRotation() {
			return rotation;
		}

		public void setRotation(float rotation) {
			this.rotation = rotation;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getFont() {
			return font;
		}

		public void setFont(String font) {
			this.font = font;
		}

		public String getBorder_color() {
			return border_color;
		}

		public void setBorder_color(String border_color) {
			this.border_color = border_color;
		}

		public float getBorder_width() {
			return border_width;
		}

		public void setBorder_width(float border_width) {
			this.border_width = border_width;
		}

		public int getAlpha() {
			return alpha;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		public String getStyle() {
			return style;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public String getGradient_start_color() {
			return gradient_start_color;
		}

		public void setGradient_start_color(String hex_code) {
			this.gradient_start_color = hex_code;
		}

		public String getGradient_end_color() {
			return gradient_end_color;
		}

		public void setGradient_end_color(String hex_code) {
			this.gradient_end_color = hex_code;
		}

		public float getShadow_radius() {
			return shadow_radius;
		}

		public void setShadow_radius(float shadow_radius) {
			this.shadow_radius = shadow_radius;
		}

		public float getShadow_x_offset() {
			return shadow_x_offset;
		}

		public void setShadow_x_offset(float shadow_x_offset) {
			this.shadow_x_offset = shadow_x_offset;
		}

		public float getShadow_y_offset() {
			return shadow_y_offset;
		}

		public void setShadow_y_offset(float shadow_y_offset) {
			this.shadow_y_offset = shadow_y_offset;
		}

		public String getShadow_color() {
			return shadow_color;
		}

		public void setShadow_color(String shadow_color) {
			this.shadow_color = shadow_color;
		}

		/**
		 * Only an exact 1 counts as underlined. setUnderline accepts any int, so a stored 2 reads
		 * back as false.
		 */
		public boolean getUnderline() {
			return underline == 1;
		}

		public void setUnderline(int underline) {
			this.underline = underline;
		}

		public boolean getFlip() {
			return flip == 1;
		}

		/**
		 * Returns null until setParams has run. Otherwise it builds a new LayoutParams from the
		 * snapshot on each call, so editing the returned object does not change the item until it
		 * is passed back to setParams.
		 */
		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}

		public int getGravity() {
			return gravity;
		}

		public void setGravity(int gravity) {
			this.gravity = gravity;
		}
	}

	/**
	 * A picture item that adds an effect id, an editable flag, a source url and optional bitmap
	 * bytes to the shared geometry. Its flip flag works the same way as for text items.
	 */
	public static class ClipArtEntity implements Serializable {
		public boolean getEditable() {
			return isEditable;
		}

		public void setEditable(boolean isEditable) {
			this.isEditable = isEditable;
		}

		private static final long serialVersionUID = 1L;
		private String no;
		private float x_position;
		private float y_position;
		private float width;
		private float height;
		private float rotation;
		private String color;
		private int effectId;
		private int alpha;
		private int flip;
		private boolean isEditable;
		private String url;
		RelativeLayoutParams params;
		private byte[] BITMAP;

		public void flip() {
			this.flip = this.flip == 0 ? 1 : 0;
		};

		public String getNo() {
			return no;
		}

		public void setNo(String no) {
			this.no = no;
		}

		public float getX_position() {
			return x_position;
		}

		public float getY_position() {
			return y_position;
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public float getRotation() {
			return rotation;
		}

		public void setRotation(float rotation) {
			this.rotation = rotation;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public int getEffectId() {
			return effectId;
		}

		public void setEffectId(int effectId) {
			this.effectId = effectId;
		}

		public int getAlpha() {
			return alpha;
		}

		public void setAlpha(int alpha) {
			this.alpha = alpha;
		}

		/**
		 * True only when the flag is exactly 1, which is the value flip() sets from 0.
		 */
		public boolean getFlip() {
			return flip == 1;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Replaces the stored bytes with AISPreference's serialized form of the bitmap. getBitmap
		 * decodes them again and returns null while nothing is stored.
		 */
		public void setBitmap(Context context, Bitmap bitmap) {
			BITMAP = AISPreference.getInstance(context).serializeBitmap(bitmap);
		}

		public Bitmap getBitmap(Context context) {
			if (BITMAP == null)
				return null;
			return AISPreference.getInstance(context).deserializeBitmap(BITMAP);
		}

		public RelativeLayout.LayoutParams getParams() {
			if (params == null)
				return null;
			return params.getLayoutParams();
		}

		public void setParams(RelativeLayout.LayoutParams params) {
			this.params = new RelativeLayoutParams();
			this.params.setLayoutParams(params);
		}
	}

	/**
	 * Returns the background string field, which is separate from the bitmap bytes handled by the
	 * Context overloads below. No setter for this string appears in the class.
	 */
	public String getBackground() {
		return background;
	}

	/**
	 * Stores the background only as serialized bytes in the bitmap field. The background string is
	 * left unchanged.
	 */
	public void setBackground(Context context, Bitmap backgroundbitmap) {
		this.bitmap = AISPreference.getInstance(context).serializeBitmap(backgroundbitmap);
	}

	/**
	 * Decodes the stored background bytes on each call, and returns null when setBackground has
	 * not stored any.
	 */
	public Bitmap getBackground(Context context) {
		if (bitmap == null)
			return null;
		return AISPreference.getInstance(context).deserializeBitmap(bitmap);
	}

	/**
	 * Starts a text item at position 5,5 with size 50 by 30 and no rotation, using the given font
	 * and placeholder text. The text is black (#000000) at alpha 255, with no border, gradient,
	 * shadow, underline or flip, and with gravity 17. Empty strings, not null, mark the unused
	 * color and style fields.
	 */
	public static TextArtEntity getDefaultTextArt(String fontPath) {
		TextArtEntity textArt = new TextArtEntity();
		textArt.x_position = 5f;
		textArt.y_position = 5f;
		textArt.width = 50f;
		textArt.height = 30f;
		textArt.rotation = 0.0f;
		textArt.font = fontPath;
		textArt.text = "Click twice to edit";
		textArt.color = "#000000";
		textArt.border_color = "";
		textArt.border_width = 0f;
		textArt.style = "";
		textArt.alpha = 255;
		textArt.gradient_start_color = "";
		textArt.gradient_end_color = "";
		textArt.shadow_radius = 0f;
		textArt.shadow_x_offset = 0f;
		textArt.shadow_y_offset = 0f;
		textArt.shadow_color = "";
		textArt.underline = 0;
		textArt.flip = 0;
		textArt.params = null;
		textArt.gravity = 17;
		return textArt;
	}

	/**
	 * Both lists are null until their setters are called. The getters return the stored list
	 * itself, so changes made by the caller are shared with this object.
	 */
	private List<ClipArtEntity> ClipArt;
	private List<TextArtEntity> TextArt;

	public List<ClipArtEntity> getClipArt() {
		return ClipArt;
	}

	public void setClipArt(List<ClipArtEntity> clipArt) {
		ClipArt = clipArt;
	}

	public List<TextArtEntity> getTextArt() {
		return TextArt;
	}

	public void setTextArt(List<TextArtEntity> textArt) {
		TextArt = textArt;
	}
}
