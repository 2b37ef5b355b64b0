/*
 * Groups shared string constants only: four ASSET_ values hold asset paths, including the love
 * subfolder under sticker, and the others are keys.
 */
package brimetia.camera.dslr.free.hdcamera.customlibs;

public class Utils {

	public static final String SAVED_FILE_PATH_FOR_STICKER = "saved_file_path_for_sticker";
	public static final String ASSET_STICKER_SUB_LOVE = "sticker/love";
	public static final String ASSET_BG = "shapebackground";
	public static final String ASSET_COLLEGE_FRAME = "college_frame";
	public static final String ASSET_FRAME = "frame";
	public static final String GRID_ITEM_NO = "grid_item_no";
	/**
	 * Its value starts with show, not call, unlike the constant name.
	 */
	public static final String CALL_CHOOSER_FROM_GRID_CLICK = "show_chooser_from_grid_click";
	public static final String SHOW_CHOOSER_FRAGMENT = "show_chooser_fragment";
	
	
}
