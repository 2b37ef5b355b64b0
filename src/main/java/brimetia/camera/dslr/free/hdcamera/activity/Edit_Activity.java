/*
 * An Android photo editor screen. It decodes the picked image into the static origBitmap and lets
 * the user stack effects on it: a light blend, an overlay lighten blend, an fx preset built from a
 * JSON config, a frame, a tap-placed focus blur, and skin smoothing or whitening. Sticker and text
 * layers sit on top, and Done saves a snapshot of resize_layout. Each effect is chosen by a
 * position field (lightPos, overlayPos, filterPos, framePos), and every change runs ProcessBitmap,
 * which rebuilds the whole picture from the base image in one pass. Bottom tabs open panels and
 * panels open sub-panels, and the onBack state decides what Back closes next. Locked grid items
 * show a rewarded ad before the pick is applied; when the ad fails to load or show, the pick is
 * applied anyway.
 */
package brimetia.camera.dslr.free.hdcamera.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.cropper.CropImageView;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import brimetia.camera.dslr.free.hdcamera.Interface.SmoothImageFragmentListener;
import brimetia.camera.dslr.free.hdcamera.Loader;
import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.Save_Image;
import brimetia.camera.dslr.free.hdcamera.activity.example.AmniXSkinSmooth;
import brimetia.camera.dslr.free.hdcamera.adapter.FontAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.FrameAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.FxAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.LightAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.OverlayAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.StickerCatAdapter;
import brimetia.camera.dslr.free.hdcamera.adapter.onEffectClick;
import brimetia.camera.dslr.free.hdcamera.adapter.onFontClick;
import brimetia.camera.dslr.free.hdcamera.adapter.onFrameClick;
import brimetia.camera.dslr.free.hdcamera.adapter.onGlitterClick;
import brimetia.camera.dslr.free.hdcamera.adapter.onStickerClick;
import brimetia.camera.dslr.free.hdcamera.adapter.stickerItemsAdapter;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Interstitial;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Key;
import brimetia.camera.dslr.free.hdcamera.admob.Admob_Native;
import brimetia.camera.dslr.free.hdcamera.admob.CustomProgressDialog;
import brimetia.camera.dslr.free.hdcamera.customlibs.HorizontalListView;
import brimetia.camera.dslr.free.hdcamera.customview.ClipArt;
import brimetia.camera.dslr.free.hdcamera.customview.TextArtView;
import brimetia.camera.dslr.free.hdcamera.utils.Filters.FilterFromJson;
import brimetia.camera.dslr.free.hdcamera.utils.JSONResponse;
import brimetia.camera.dslr.free.hdcamera.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;

public class Edit_Activity extends BaseActivity implements SmoothImageFragmentListener {
    public static List<String> items;
    /**
     * Static base picture shared by every recomposition. init fills it by decoding the intent's
     * data URI. A null value makes onCreate finish the screen, and setImage falls back to it when
     * handed a null bitmap.
     */
    public static Bitmap origBitmap;
    Save_Image Save_Image;
    private LinearLayout adView;
    String[] backgroundArray;
    Bitmap backgroundBitmap;
    Bitmap blurCircle;
    /**
     * Ratio of the on-screen image width to the bitmap width, used to turn touch positions and
     * blur sizes into bitmap pixels. For example, a view 1080 pixels wide showing a bitmap 2160
     * wide gives 0.5, so a touch at x 300 lands on bitmap x 600.
     */
    float blurFactor;
    /**
     * Vertical counterpart of blurFactor. It is set only when a button using textOnClickListner is
     * tapped, so it is measured again from the gesture view's height on each such tap.
     */
    float blurFactorY;
    Bitmap bitmapA;
    Bitmap seekChangerBitmap;
    /**
     * Current base bitmap for recomposition and asset scaling. It starts as origBitmap in init,
     * and setImage resets it to origBitmap whenever it is given null. ProcessBitmap scales
     * texture, light, overlay and frame assets to this bitmap's size when it is non-null.
     */
    Bitmap changedimage;
    Button choose_background_color;
    String[] configFilterArray;
    /**
     * Running id source for added sticker and text layers. It is incremented before use, so the
     * first layer gets id 1 and each later layer a higher one. findViewById(selectedView) depends
     * on these ids.
     */
    int counter;
    String[] cropRatioArray;
    TextArtView textArtView;
    String[] filterArray;
    /**
     * Index into configFilterArray for the fx preset. Zero means no preset, and the fx click
     * handler then clears fx_filters.
     */
    int filterPos;
    String[] filter_background_Array;
    Bitmap finalBlurBmp;
    FontAdapter fontAdapter;
    String[] fontArray;
    FrameAdapter frameAdapter;
    String[] frameArray;
    int framePos;
    Bitmap frmBmp;
    /**
     * Set during a drag on any of the three IndicatorSeekBars and read when tracking stops, so
     * only user-driven changes trigger reprocessing. The three bars share this one flag.
     */
    boolean fromuser;
    FxAdapter fxAdapter;
    String[] fxArray;
    /**
     * Filter group built from the selected JSON config. FilterGroupGlobal appends it last in the
     * chain, after the light and overlay blends.
     */
    GPUImageFilterGroup fx_filters;
    /**
     * Latest composed result from ProcessBitmap. The blur and layout refits prefer it over
     * origBitmap, so the focus blur is applied on top of the other effects.
     */
    Bitmap globalImage;
    /**
     * Focus-blurred version of globalImage. ProcessBitmap shows it instead of globalImage while
     * blurOvalApplyFlag is set, and the blur reset button clears it to null.
     */
    Bitmap globalOvalBlurBmp;
    int height;
    RecyclerView hl_font;
    RecyclerView hl_frame;
    HorizontalListView hl_fx;
    RecyclerView hl_light;
    RecyclerView hl_overlays;
    HorizontalListView hl_sticker_category;
    GridView hl_stickers;
    /**
     * Debounce flag. A tap on a bottom tab or text tool is ignored while it is true, and a Handler
     * clears it one second after it is set.
     */
    boolean isclicked;
    ImageView iv_addtext;
    ImageView iv_back;
    ImageView iv_close;
    CropImageView iv_cropimage;
    ImageView iv_done;
    ImageView iv_gestureView;
    ImageView iv_gestureViewOriginal;
    ImageView iv_gestureViewglobal;
    ImageView iv_originalImage;
    ImageView iv_oval_l;
    ImageView iv_oval_m;
    ImageView iv_oval_reset;
    ImageView iv_oval_s;
    ImageView iv_oval_xs;
    ImageView iv_set_background;
    ImageView iv_textalignment;
    ImageView iv_textbgcolor;
    ImageView iv_textcolor;
    LinearLayout l_bottom_layout;
    View layoutVisible;
    LinearLayout layout_blur_oval;
    LinearLayout layout_filter;
    LinearLayout layout_frame;
    LinearLayout layout_fx;
    LinearLayout layout_light;
    LinearLayout layout_overlay;
    LinearLayout layout_smooth;
    LinearLayout layout_stickers;
    LinearLayout layout_text;
    LinearLayout layout_textbgcolor;
    LinearLayout layout_textcolor;
    LinearLayout layout_tools;
    LightAdapter lightAdapter;
    String[] lightArray;
    /**
     * Light layer bitmap, scaled to the base size and given an alpha in ProcessBitmap. When it is
     * non-null, FilterGroupGlobal blends it in with an overlay blend, and it is set to null when
     * light position zero is picked.
     */
    Bitmap lightBitmap;
    /**
     * Selected light item. Zero means none, and ProcessBitmap loads lightArray at this index
     * whenever it is non-zero.
     */
    int lightPos;
    LinearLayout ll_addtext;
    LinearLayout ll_aligncenter;
    LinearLayout ll_alignleft;
    LinearLayout ll_alignment_layout;
    LinearLayout ll_alignright;
    LinearLayout ll_filterseek_layout;
    LinearLayout ll_oval_l;
    LinearLayout ll_oval_m;
    LinearLayout ll_oval_reset;
    LinearLayout ll_oval_s;
    LinearLayout ll_oval_xs;
    LinearLayout ll_textalignment;
    LinearLayout ll_textbgcolor;
    LinearLayout ll_textcolor;
    ArrayList<String[]> loadeddata;
    Loader loader;
    String[] lookupArray;
    String[] loveArray;
    GPUImageFilter mFilter;
    GPUImageLookupFilter mLookupFilter;
    RelativeLayout main_layout;
    /**
     * Back-navigation state read by onBackPressed. 0 leaves the screen, 1 closes the open bottom
     * panel, and 2 closes the open sub-panel. The animation helpers set it as panels open and
     * close.
     */
    int onBack;
    OverlayAdapter overlayAdapter;
    String[] overlayArray;
    /**
     * Overlay layer bitmap, used as the second input of the lighten blend in FilterGroupGlobal.
     * Picking overlay position zero sets it to null.
     */
    Bitmap overlayBitmap;
    int overlayPos;
    /**
     * Last overlay seek step. ProcessBitmap maps steps 1 to 6 to an alpha for overlayBitmap, and 0
     * leaves the asset's own alpha.
     */
    int overlayProgress;
    int previousPos;
    /**
     * Output of the skin smoothing or whitening SDK. Once non-null, ProcessBitmap and
     * FilterGroupGlobal use it as the base instead of changedimage or origBitmap, so later
     * recompositions keep the retouch.
     */
    public Bitmap processed;
    RelativeLayout resize_layout;
    ImageView resizeimg;
    RelativeLayout rl_add_sticker;
    RelativeLayout rl_blur;
    RelativeLayout rl_blur_oval;
    RelativeLayout rl_blur_rectangle;
    RelativeLayout rl_frame;
    RelativeLayout rl_fx;
    /**
     * Bottom panel currently shown. animatemenu hides it when another panel opens or Back is
     * pressed.
     */
    View rl_opensubview;
    /**
     * Sub-panel currently shown inside a panel, such as the font list. With onBack at 2, Back
     * fades this view out.
     */
    View rl_openview;
    RelativeLayout rl_overlays;
    /**
     * Highlighted bottom tab. Each tab handler compares it with its own view to decide whether the
     * tap opens or closes the panel.
     */
    View rl_selected_view;
    RelativeLayout rl_sticker;
    RelativeLayout rl_text;
    RelativeLayout rl_texture;
    LinearLayout seekOpacity;
    LinearLayout seekOverlay;
    SeekBar seek_blur;
    IndicatorSeekBar seek_smooth;
    IndicatorSeekBar seekbarOpacity;
    IndicatorSeekBar seekbarOverlay;
    boolean selectedRatio;
    /**
     * Text sub-panel currently open. Comparing against it keeps a second tap on the same tool from
     * reopening or re-animating it.
     */
    View selectedSubView;
    /**
     * Holds two kinds of value. While stickers are browsed it is the sticker category index (0 to
     * 7), and after text is added or tapped it is that layer's view id. disableAll sets it to -1,
     * which means nothing is selected.
     */
    int selectedView;
    Bitmap smoothBitmap;
    stickerItemsAdapter stickerAdapter;
    StickerCatAdapter stickerCatAdapter;
    String[] stickerCatArray;
    String[] stickers_1;
    String[] stickers_2;
    String[] stickers_3;
    String[] stickers_4;
    String[] stickers_5;
    String[] stickers_6;
    String[] stickers_7;
    String[] stickers_8;
    int tabWidth;
    String[] textureArray;
    int texturePos;
    /**
     * Last light seek step. Picking a light item sets it to 4, which ProcessBitmap maps to alpha
     * 120, about 47 percent.
     */
    int textureProgress;
    Toast toast;
    /**
     * Touch position in gesture view pixels, recorded on ACTION_DOWN. drawCircleOverlay divides it
     * by blurFactor and blurFactorY to get the circle centre in bitmap pixels.
     */
    int touchX;
    TextView tv_addtext;
    TextView tv_oval_l;
    TextView tv_oval_m;
    TextView tv_oval_reset;
    TextView tv_oval_s;
    TextView tv_oval_xs;
    TextView tv_textalignment;
    TextView tv_textbgcolor;
    TextView tv_textcolor;
    Utils utils;
    int width;
    /**
     * Set by the XS, S, M and L blur buttons. While true, a finger going down on the image places
     * the focus circle. Every bottom tab clears it, and so does the reset button.
     */
    public Boolean allowBlurOvalFlag = false;
    /**
     * Singleton retouch engine. Both retouch tasks drive it in the same order: store the bitmap,
     * init, run the effect, take the result (getBitmapAndFree), uninit.
     */
    AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    /**
     * While true, each ProcessBitmap pass reruns applyBlur on the new globalImage and shows
     * globalOvalBlurBmp, so the blur survives later effect changes.
     */
    public Boolean blurOvalApplyFlag = false;
    int blurValue = 0;
    int brightValue = 50;
    int contrastValue = 50;
    int highlightValue = 50;
    private int indexOverlay = 0;
    private int indexTexture = 0;
    private Boolean is_instagram_clicked = false;
    int lastcount = 4;
    int margin = 30;
    int marginValue = 50;
    int minvalue = 20;
    /**
     * Bottom-bar handler. Each tab clears allowBlurOvalFlag first, so touches on the image stop
     * moving the focus blur once another tool is chosen. Tapping a different tab opens its panel,
     * and tapping the highlighted one closes it. Most tabs make the seek rows INVISIBLE; overlays
     * and texture make them GONE.
     */
    View.OnClickListener onBottomClickListner = new View.OnClickListener() {
        // Applies its body only when no accepted tap happened in the last second.
        // rl_blur_rectangle is wired to this listener but has no case, so tapping it only starts
        // the debounce.
        public void onClick(View v) {
            if (!Edit_Activity.this.isclicked) {
                Edit_Activity.this.isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Edit_Activity.this.isclicked = false;
                    }
                }, 1000);
                switch (v.getId()) {
                    case R.id.rl_blur_circle:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                        // Tapping a tab that isn't highlighted highlights it and slides its panel
                        // up with onBack 1. Tapping the highlighted tab deselects it and slides
                        // the panel down with onBack 0.
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_blur_oval) {
                            Edit_Activity.this.selectedSubView = null;
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_blur_oval, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_blur_oval, Edit_Activity.this.rl_openview, 1);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        return;
                    case R.id.rl_fx:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_fx) {
                            // Recomputes the width and height fields from changedimage before the
                            // fx list opens.
                            Edit_Activity.this.setGPULayout(Edit_Activity.this.changedimage);
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_fx, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_fx, Edit_Activity.this.rl_openview, 1);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        return;
                    case R.id.rl_frame:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_frame) {
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_frame, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_frame, Edit_Activity.this.rl_openview, 1);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        return;
                    case R.id.rl_overlays:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        // The adapter is null until LoadAllData's onPostExecute has built it.
                        // Restoring the selection keeps the grid's highlight in step with
                        // overlayPos after the panel was closed.
                        if (Edit_Activity.this.overlayAdapter != null) {
                            Edit_Activity.this.overlayAdapter.setSel(Edit_Activity.this.overlayPos);
                        }
                        // Debounce is set again here, which starts a second one-second timer for
                        // this tab.
                        Edit_Activity.this.isclicked = true;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Edit_Activity.this.isclicked = false;
                            }
                        }, 1000);
                        // onBack is set to 2 before animatemenu runs. animatemenu then closes any
                        // open sub-panel through animatesubcatmenu before it switches panels and
                        // stores the new back value.
                        Edit_Activity.this.onBack = 2;
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_overlays) {
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_overlays, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_overlay, Edit_Activity.this.rl_openview, 1);
                            // GONE here, unlike the INVISIBLE used by other tabs, lets the panel
                            // take the seek bars' space. The seek bar appears again only after an
                            // overlay item is picked.
                            Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                            Edit_Activity.this.seekOverlay.setVisibility(View.GONE);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.GONE);
                        return;
                    case R.id.rl_stickers:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_sticker) {
                            // Resetting to -1 makes the first category tap differ from the stored
                            // index, so it always loads that category's stickers.
                            Edit_Activity.this.selectedView = -1;
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_sticker, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_stickers, Edit_Activity.this.rl_openview, 1);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        return;
                    case R.id.rl_text:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                        // Runs on both the opening and closing tap. A selected text layer has its
                        // font reset to the first font. When no text layer is selected, a new
                        // default text layer is added with the first font. fontArray is null until
                        // the asset lists have loaded, and then nothing is added.
                        if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                            if (Edit_Activity.this.fontArray != null) {
                                ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[0]);
                            }
                        } else if (Edit_Activity.this.fontArray != null) {
                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[0]));
                        }
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_text) {
                            Edit_Activity.this.selectedSubView = null;
                            // Puts the four text-tool icons and labels back to white before the
                            // panel opens, so no tool looks active.
                            Edit_Activity.this.resetText();
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_text, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_text, Edit_Activity.this.rl_openview, 1);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        return;
                    case R.id.rl_texture:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.disableAll();
                        // Same restore as for overlays, for the light grid's highlight.
                        if (Edit_Activity.this.lightAdapter != null) {
                            Edit_Activity.this.lightAdapter.setSel(Edit_Activity.this.lightPos);
                        }
                        Edit_Activity.this.isclicked = true;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Edit_Activity.this.isclicked = false;
                            }
                        }, 1000);
                        Edit_Activity.this.onBack = 2;
                        if (Edit_Activity.this.rl_selected_view != Edit_Activity.this.rl_texture) {
                            Edit_Activity.this.selectBottomBack(Edit_Activity.this.rl_texture, Edit_Activity.this.rl_selected_view);
                            Edit_Activity.this.animatemenu(Edit_Activity.this.layout_light, Edit_Activity.this.rl_openview, 1);
                            Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                            Edit_Activity.this.seekOverlay.setVisibility(View.GONE);
                            return;
                        }
                        Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                        Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                        Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                        Edit_Activity.this.seekOverlay.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            }
        }
    };
    public float radius = 100.0f;
    int satuValue = 50;
    int shadowValue = 100;
    int sharpValue = 50;
    int[] size = new int[2];
    float smoothFinal = 1.0f;
    /**
     * Handles the text sub-tools and the focus-blur size buttons. Both ratios are measured from
     * the gesture view before the debounce check, so each tap on these buttons uses the current
     * view size.
     */
    View.OnClickListener textOnClickListner = new View.OnClickListener() {
        public void onClick(View v) {
            Edit_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            // Example: gesture view 1080 wide and origBitmap 2160 wide give blurFactor 0.5. A
            // later L button then sets a radius of 340 / 0.5 = 680 bitmap pixels.
            Edit_Activity.this.blurFactor = ((float) Edit_Activity.this.iv_gestureView.getWidth()) / ((float) Edit_Activity.origBitmap.getWidth());
            Edit_Activity.this.blurFactorY = ((float) Edit_Activity.this.iv_gestureView.getHeight()) / ((float) Edit_Activity.origBitmap.getHeight());
            if (!Edit_Activity.this.isclicked) {
                Edit_Activity.this.isclicked = true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Edit_Activity.this.isclicked = false;
                    }
                }, 1000);
                // Captured before onBack is changed, so the font and alignment branches can fade
                // out whichever sub-panel was showing.
                View subView = Edit_Activity.this.getSubViewVisible();
                Edit_Activity.this.onBack = 2;
                switch (v.getId()) {
                    case R.id.ll_addtext:
                        // Opens the font list only if it isn't already the open sub-panel. It
                        // highlights the tool, fades out the previous sub-panel and fades in
                        // hl_font.
                        if (Edit_Activity.this.selectedSubView != Edit_Activity.this.hl_font) {
                            Edit_Activity.this.resetText();
                            Edit_Activity.this.alphaanimationreverse(subView);
                            Edit_Activity.this.selectedSubView = Edit_Activity.this.hl_font;
                            Edit_Activity.this.iv_addtext.setImageResource(R.drawable.ic_format_color_text_black_24dp);
                            Edit_Activity.this.iv_addtext.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.tv_addtext.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_font);
                            Edit_Activity.this.rl_opensubview = Edit_Activity.this.hl_font;
                            return;
                        }
                        return;
                    case R.id.ll_aligncenter:
                        // The alignment buttons act only when the selected id belongs to a
                        // TextArtView. Otherwise the tap does nothing.
                        if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                            ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setTextGrevity(Gravity.CENTER);
                            return;
                        }
                        return;
                    case R.id.ll_alignleft:
                        if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                            ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            return;
                        }
                        return;
                    case R.id.ll_alignright:
                        if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                            ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setTextGrevity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            return;
                        }
                        return;
                    case R.id.ll_oval_l:
                        // The size buttons enable touch placement and mark the blur for
                        // reapplication, but nothing is drawn until the image is touched. The
                        // radius is a fixed screen size divided by blurFactor, so it stays the
                        // same on screen whatever the bitmap resolution. onBack 1 makes Back close
                        // the panel.
                        Edit_Activity.this.allowBlurOvalFlag = true;
                        Edit_Activity.this.blurOvalApplyFlag = true;
                        Edit_Activity.this.resetTextBlurOval();
                        Edit_Activity.this.iv_oval_l.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.tv_oval_l.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.radius = 340.0f / Edit_Activity.this.blurFactor;
                        Edit_Activity.this.onBack = 1;
                        return;
                    case R.id.ll_oval_m:
                        Edit_Activity.this.allowBlurOvalFlag = true;
                        Edit_Activity.this.blurOvalApplyFlag = true;
                        Edit_Activity.this.resetTextBlurOval();
                        Edit_Activity.this.iv_oval_m.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.tv_oval_m.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        // With blurFactor 0.5, M gives 260 / 0.5 = 520 bitmap pixels.
                        Edit_Activity.this.radius = 260.0f / Edit_Activity.this.blurFactor;
                        Edit_Activity.this.onBack = 1;
                        return;
                    // Reset turns placement and reapplication off, drops the blurred bitmap and
                    // zeroes the radius. It then recomposes, so the plain globalImage is shown
                    // again.
                    case R.id.ll_oval_reset:
                        Edit_Activity.this.allowBlurOvalFlag = false;
                        Edit_Activity.this.blurOvalApplyFlag = false;
                        Edit_Activity.this.resetTextBlurOval();
                        Edit_Activity.this.iv_oval_reset.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.tv_oval_reset.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.globalOvalBlurBmp = null;
                        Edit_Activity.this.radius = 0.0f;
                        new ProcessBitmap().execute();
                        Edit_Activity.this.onBack = 1;
                        return;
                    case R.id.ll_oval_s:
                        Edit_Activity.this.allowBlurOvalFlag = true;
                        Edit_Activity.this.blurOvalApplyFlag = true;
                        Edit_Activity.this.resetTextBlurOval();
                        Edit_Activity.this.iv_oval_s.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.tv_oval_s.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        // With blurFactor 0.5, S gives 180 / 0.5 = 360 bitmap pixels.
                        Edit_Activity.this.radius = 180.0f / Edit_Activity.this.blurFactor;
                        Edit_Activity.this.onBack = 1;
                        return;
                    case R.id.ll_oval_xs:
                        Edit_Activity.this.allowBlurOvalFlag = true;
                        Edit_Activity.this.blurOvalApplyFlag = true;
                        Edit_Activity.this.resetTextBlurOval();
                        Edit_Activity.this.iv_oval_xs.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        Edit_Activity.this.tv_oval_xs.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                        // With blurFactor 0.5, XS gives 100 / 0.5 = 200 bitmap pixels, which
                        // equals the field's starting radius.
                        Edit_Activity.this.radius = 100.0f / Edit_Activity.this.blurFactor;
                        Edit_Activity.this.onBack = 1;
                        return;
                    case R.id.ll_textalignment:
                        // The colour and alignment tools need a selected text layer, and a toast
                        // explains when there is none.
                        if (!(Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView)) {
                            Edit_Activity.this.displayToast("Text Not Selected.");
                            return;
                        }
                        if (Edit_Activity.this.selectedSubView != Edit_Activity.this.ll_alignment_layout) {
                            Edit_Activity.this.resetText();
                            Edit_Activity.this.alphaanimationreverse(subView);
                            Edit_Activity.this.iv_textalignment.setImageResource(R.drawable.ic_format_align_center_white_24dp);
                            Edit_Activity.this.iv_textalignment.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.tv_textalignment.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.selectedSubView = Edit_Activity.this.ll_alignment_layout;
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.ll_alignment_layout);
                            Edit_Activity.this.rl_opensubview = Edit_Activity.this.ll_alignment_layout;
                            return;
                        }
                        return;
                    case R.id.ll_textbgcolor:
                        if (!(Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView)) {
                            Edit_Activity.this.displayToast("Text Not Selected.");
                            return;
                        }
                        if (Edit_Activity.this.selectedSubView != Edit_Activity.this.layout_textbgcolor) {
                            Edit_Activity.this.resetText();
                            Edit_Activity.this.iv_textbgcolor.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.tv_textbgcolor.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            // The colour picker shows a flower wheel with density 12. OK applies
                            // the chosen colour as the text background, and cancel does nothing.
                            ColorPickerDialogBuilder.with(Edit_Activity.this.context).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setPositiveButton("ok", new ColorPickerClickListener() {
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // The selection is looked up again when OK is pressed, because
                                    // it may have changed while the dialog was open. If no text is
                                    // selected by then, the colour is dropped.
                                    if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                        ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setTextBackground(selectedColor);
                                    }
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).build().show();
                            return;
                        }
                        return;
                    case R.id.ll_textcolor:
                        if (!(Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView)) {
                            Edit_Activity.this.displayToast(Edit_Activity.this.getString(R.string.textvalidation));
                            return;
                        }
                        if (Edit_Activity.this.selectedSubView != Edit_Activity.this.layout_textcolor) {
                            Edit_Activity.this.resetText();
                            Edit_Activity.this.iv_textcolor.setColorFilter(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            Edit_Activity.this.tv_textcolor.setTextColor(ContextCompat.getColor(Edit_Activity.this.context, R.color.colorPrimaryDark));
                            // Same flow as the background colour, without a density setting, and
                            // OK sets the text colour instead.
                            ColorPickerDialogBuilder.with(Edit_Activity.this.context).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).setPositiveButton("ok", new ColorPickerClickListener() {
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                        ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setTextColor(selectedColor);
                                    }
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).build().show();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    int tintvalue = 0;
    int touchY = 0;
    int warmthValue = 50;
    float whiteFinal = 1.0f;

    /**
     * Passes the image URI as the intent's data, which init reads as the picture to edit. context
     * is cast to Activity, so a non-Activity context throws ClassCastException. The launch goes
     * through the interstitial helper, not startActivity directly.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, Edit_Activity.class);
        intent.setData(uri);
        new Admob_Interstitial((Activity) context).Show_StartActivity(intent, false);
    }

    /**
     * Called by the smooth seek bar when a drag ends, with the progress as a float. The strength
     * is stored before Smoothface runs, because the background work reads smoothFinal.
     */
    public void onSmoothChanged(float strength) {
        this.smoothFinal = strength;
        Smoothface();
    }

    /**
     * Shows the busy dialog, smooths a fresh copy of origBitmap on a worker thread, and on success
     * recomposes through ProcessBitmap. That recomposition uses processed as its base. Starting
     * from origBitmap each time keeps repeated strengths from stacking.
     */
    private void Smoothface() {
        this.Save_Image.show();
        new AsyncTask<Void, Void, Void>() {
            public void onPreExecute() {
                super.onPreExecute();
                // The mutable ARGB_8888 copy is made on the UI thread before the task starts, so
                // the SDK never writes into origBitmap.
                Edit_Activity.this.smoothBitmap = Edit_Activity.origBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            public Void doInBackground(Void... params) {
                // The engine must be given the bitmap and initialised before the effect runs.
                // getBitmapAndFree hands back the result, and unInitSdk then releases the engine.
                Edit_Activity.this.amniXSkinSmooth.storeBitmap(Edit_Activity.this.smoothBitmap, false);
                Edit_Activity.this.amniXSkinSmooth.initSdk();
                Edit_Activity.this.amniXSkinSmooth.startSkinSmoothness(Edit_Activity.this.smoothFinal);
                Edit_Activity.this.processed = Edit_Activity.this.amniXSkinSmooth.getBitmapAndFree();
                Edit_Activity.this.amniXSkinSmooth.unInitSdk();
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Edit_Activity.this.Save_Image.dismiss();
                // A null result leaves the current image in place and only shows a toast. The busy
                // dialog has already been dismissed.
                if (Edit_Activity.this.processed != null) {
                    new ProcessBitmap().execute();
                } else {
                    Toast.makeText(Edit_Activity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Scales the incoming strength by 0.1 before whitening. For example, 5 becomes 0.5.
     */
    public void onWhiteChanged(float strength) {
        this.whiteFinal = strength * 0.1f;
        Whitnessface();
    }

    /**
     * Callable from any thread, since the work is posted to the UI thread. The previous toast is
     * cancelled, so rapid messages replace each other instead of queueing. The toast is short and
     * centred.
     */
    public void displayToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (Edit_Activity.this.toast != null) {
                    Edit_Activity.this.toast.cancel();
                }
                View yourCustomView = Edit_Activity.this.getLayoutInflater().inflate(R.layout.layout_toast, null);
                ((TextView) yourCustomView.findViewById(R.id.texttoast)).setText(message);
                Edit_Activity.this.toast = new Toast(Edit_Activity.this.getApplicationContext());
                Edit_Activity.this.toast.setView(yourCustomView);
                Edit_Activity.this.toast.setDuration(Toast.LENGTH_SHORT);
                Edit_Activity.this.toast.setGravity(Gravity.CENTER, 0, 0);
                Edit_Activity.this.toast.show();
            }
        });
    }

    /**
     * Whitens a copy of changedimage, or of origBitmap when changedimage is null, in the
     * background. The result is shown directly, without going through ProcessBitmap, so light,
     * overlay, fx and frame are not reapplied until the next recomposition. That later pass then
     * uses processed as its base.
     */
    private void Whitnessface() {
        this.Save_Image.show();
        new AsyncTask<Void, Void, Void>() {
            public Void doInBackground(Void... avoid) {
                Bitmap backup;
                if (Edit_Activity.this.changedimage == null) {
                    backup = Edit_Activity.origBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    backup = Edit_Activity.this.changedimage.copy(Bitmap.Config.ARGB_8888, true);
                }
                Edit_Activity.this.amniXSkinSmooth.storeBitmap(backup, false);
                Edit_Activity.this.amniXSkinSmooth.initSdk();
                Edit_Activity.this.amniXSkinSmooth.startSkinWhiteness(Edit_Activity.this.whiteFinal);
                Edit_Activity.this.processed = Edit_Activity.this.amniXSkinSmooth.getBitmapAndFree();
                Edit_Activity.this.amniXSkinSmooth.unInitSdk();
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Edit_Activity.this.Save_Image.dismiss();
                if (Edit_Activity.this.processed != null) {
                    // The whitened bitmap replaces what the gesture view shows. globalImage is not
                    // updated here.
                    Edit_Activity.this.setImage(Edit_Activity.this.processed, false);
                    return;
                }
                Toast.makeText(Edit_Activity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    public void OnEditCompleted() {
    }

    public void onEditStarted() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Switches bottom panels: it closes any open sub-panel, slides close down and hides it, then
     * slides open up. Either view may be null. rl_openview always becomes open and onBack becomes
     * back.
     */
    public void animatemenu(View open, View close, int back) {
        // With a sub-panel open (state 2), animatesubcatmenu fades it out first, so no sub-panel
        // stays visible under the new panel.
        if (this.onBack == 2) {
            animatesubcatmenu(null, this.rl_opensubview, 1);
        }
        this.onBack = back;
        if (close != null) {
            // GONE is set right after the slide-down animation starts, on the same call.
            Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomdown);
            close.startAnimation(slideDown);
            close.setVisibility(View.GONE);
        }
        this.rl_openview = open;
        if (open != null) {
            open.setVisibility(View.VISIBLE);
            open.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomup));
        }
    }

    /**
     * Swaps sub-panels with fades. The onBack value assigned first is then overwritten by the fade
     * helpers: alphaanimationreverse sets it to 1 and alphaAnimation to 2. So the state ends at 2
     * when open is non-null, and otherwise at 1 if close was non-null.
     */
    public void animatesubcatmenu(View open, View close, int back) {
        this.onBack = back;
        if (close != null) {
            alphaanimationreverse(close);
        }
        this.rl_opensubview = open;
        this.selectedSubView = open;
        if (open != null) {
            alphaAnimation(open);
        }
    }

    /**
     * Makes view visible, fading it in over 500 ms, records it as the open sub-panel and sets
     * onBack to 2, so the next Back closes it.
     */
    public void alphaAnimation(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet fadeInSet = new AnimationSet(true);
            fadeIn.setDuration(500);
            fadeInSet.addAnimation(fadeIn);
            view.startAnimation(fadeInSet);
            this.rl_opensubview = view;
            this.onBack = 2;
        }
    }

    /**
     * Fades view out and marks it GONE, then sets onBack to 1 and clears selectedSubView, so the
     * next Back closes the whole panel. Does nothing for null.
     */
    public void alphaanimationreverse(View view) {
        if (view != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            view.startAnimation(fadeOut);
            view.setVisibility(View.GONE);
            this.onBack = 1;
            this.selectedSubView = null;
        }
    }

    /**
     * Moves the bottom-bar highlight. Each tab must be a ViewGroup whose first child is a
     * ViewGroup holding an ImageView at index 0 and a TextView at index 1; any other shape throws
     * ClassCastException. The old tab goes back to white with a 24 dp icon in a 65 dp slot. The
     * new tab turns yellow with a 32 dp icon in a 60 dp slot.
     */
    public void selectBottomBack(View newSelectedView, View previousSelectedView) {
        if (previousSelectedView != null) {
            ViewGroup viewGroup = (ViewGroup) previousSelectedView;
            ImageView previousIcon = (ImageView) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(0);
            ((TextView) ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(1)).setTextColor(getResources().getColor(R.color.white));
            previousIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
            ViewGroup.LayoutParams previousIconParams = previousIcon.getLayoutParams();
            previousIconParams.width = dpToPx(24, this.context);
            previousIconParams.height = dpToPx(24, this.context);
            previousIcon.setLayoutParams(previousIconParams);
            ViewGroup.LayoutParams previousViewParams = previousSelectedView.getLayoutParams();
            previousViewParams.width = dpToPx(65, this.context);
            previousSelectedView.setLayoutParams(previousViewParams);
            previousSelectedView.setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent));
        }
        // Assigned before the null check, so passing null leaves no tab highlighted. The tab
        // handlers rely on this to treat the next tap as opening a panel.
        this.rl_selected_view = newSelectedView;
        if (newSelectedView != null) {
            this.rl_selected_view = newSelectedView;
            ViewGroup ll = (ViewGroup) newSelectedView;
            ImageView newIcon = (ImageView) ((ViewGroup) ll.getChildAt(0)).getChildAt(0);
            ((TextView) ((ViewGroup) ll.getChildAt(0)).getChildAt(1)).setTextColor(getResources().getColor(R.color.yellow));
            newIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.yellow));
            ViewGroup.LayoutParams newIconParams = newIcon.getLayoutParams();
            newIconParams.width = dpToPx(32, this.context);
            newIconParams.height = dpToPx(32, this.context);
            newIcon.setLayoutParams(newIconParams);
            ViewGroup.LayoutParams newViewParams = newSelectedView.getLayoutParams();
            newViewParams.width = dpToPx(60, this.context);
            newSelectedView.setLayoutParams(newViewParams);
        }
    }

    /**
     * Mirrors the bitmap with a negative scale, horizontal when isHorizontal is true. createBitmap
     * with the matrix returns a new bitmap of the same size, with filtering on.
     */
    private Bitmap flipImage(Bitmap src, boolean isHorizontal) {
        Matrix m = new Matrix();
        if (isHorizontal) {
            m.preScale(-1.0f, 1.0f);
        } else {
            m.preScale(1.0f, -1.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /**
     * Rotates by 90 degrees clockwise when isChangeimage is true and counter-clockwise otherwise.
     * The result has width and height swapped, for example 4000x3000 becomes 3000x4000.
     */
    private Bitmap rotateImage(Bitmap src, boolean isChangeimage) {
        Matrix m = new Matrix();
        if (isChangeimage) {
            m.postRotate(90.0f);
        } else {
            m.postRotate(-90.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /**
     * Order matters here: the window flags come before the layout, the dialogs are created (and
     * hidden) before any task uses them, and the image loader is initialised before init, which
     * decodes the picture synchronously.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        new Admob_Native(this).Adaptive_Banner(findViewById(R.id.adaptive_banner));
        // Save_Image serves as the busy dialog for the retouch tasks, ProcessBitmap and saving. It
        // is created hidden.
        this.Save_Image = new Save_Image(this);
        this.Save_Image.dismiss();
        this.loader = new Loader(this);
        this.loader.dismiss();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        init();
        // The light opacity bar acts only when a user drag ends. The step becomes textureProgress,
        // and lightBitmap is replaced by an opacity-filtered copy before recomposition. When
        // lightPos is non-zero, ProcessBitmap reloads the light asset and applies the alpha for
        // the new step.
        this.seekbarOpacity.setOnSeekChangeListener(new OnSeekChangeListener() {
            public void onSeeking(SeekParams seekParams) {
                Edit_Activity.this.fromuser = seekParams.fromUser;
            }

            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (Edit_Activity.this.fromuser) {
                    Edit_Activity.this.textureProgress = seekBar.getProgress();
                    Edit_Activity.this.lightBitmap = Edit_Activity.this.applyLightSeekChanger(seekBar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });
        // Same flow for the overlay bar: the step is stored, overlayBitmap gets a
        // contrast-filtered copy, and the picture is recomposed.
        this.seekbarOverlay.setOnSeekChangeListener(new OnSeekChangeListener() {
            public void onSeeking(SeekParams seekParams) {
                Edit_Activity.this.fromuser = seekParams.fromUser;
            }

            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (Edit_Activity.this.fromuser) {
                    Edit_Activity.this.overlayProgress = seekBar.getProgress();
                    Edit_Activity.this.overlayBitmap = Edit_Activity.this.applyOverlaySeekChanger(seekBar.getProgress());
                    new ProcessBitmap().execute();
                }
            }
        });
        // Only ACTION_DOWN places the focus blur, and only after a blur size has been picked.
        // Every touch also resets the text-tool icons and deselects all stickers and texts.
        // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to this
        // listener.
        this.iv_gestureView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press starts a blur, and only after a size button has set
                // allowBlurOvalFlag. The coordinates are in view pixels, and drawCircleOverlay
                // scales them.
                if (event.getAction() == MotionEvent.ACTION_DOWN && Edit_Activity.this.allowBlurOvalFlag) {
                    Edit_Activity.this.iv_gestureView.getLocationOnScreen(new int[2]);
                    Edit_Activity.this.touchX = (int) event.getX();
                    Edit_Activity.this.touchY = (int) event.getY();
                    Edit_Activity.this.applyBlur();
                }
                // Any touch on the image resets the text tools, deselects all layers and forgets
                // the open sub-panel, whether or not a blur was placed.
                Edit_Activity.this.resetText();
                Edit_Activity.this.disableAll();
                Edit_Activity.this.rl_opensubview = null;
                return false;
            }
        });
        // Each tab is kept only when its flag string resource is exactly "true". Otherwise it is
        // taken out of the bottom bar, though its listener was already attached in init.
        if (!getString(R.string.flag_menu_texture).equals("true")) {
            this.l_bottom_layout.removeView(this.rl_texture);
        }
        if (!getString(R.string.flag_menu_overlay).equals("true")) {
            this.l_bottom_layout.removeView(this.rl_overlays);
        }
        if (!getString(R.string.flag_menu_frame).equals("true")) {
            this.l_bottom_layout.removeView(this.rl_frame);
        }
        if (!getString(R.string.flag_menu_blur_oval).equals("true")) {
            this.l_bottom_layout.removeView(this.rl_blur_oval);
        }
        if (!getString(R.string.flag_menu_blur_rect).equals("true")) {
            this.l_bottom_layout.removeView(this.rl_blur_rectangle);
        }
        // A picture that could not be decoded leaves nothing to edit.
        if (origBitmap == null) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Measures the screen width for a first blurFactor. The text listener later replaces it
        // with the ratio taken from the gesture view's width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidth = (float) displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        this.blurFactor = screenWidth / ((float) origBitmap.getWidth());
        // Runs after a successful image load. The connectivity dialog does not block the editor
        // from being built.
        Checkinternet();
    }

    /**
     * Only mobile and Wi-Fi networks are checked; a type the device lacks counts as not
     * connected. The dialog cannot be cancelled, and "Try Again" (the neutral button) reruns
     * the check, so the dialog reappears until one of them is connected.
     */
    public void Checkinternet() {
        // Looks up the mobile network first, then Wi-Fi. Being connected on either one is enough.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) {
            if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
                isConnected = false;
            } else {
                isConnected = true;
            }
        } else {
            isConnected = true;
        }
        if (!isConnected) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Edit_Activity.this.Checkinternet();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Builds the see-through mask for the focus blur. It box-blurs the current base (globalImage,
     * or origBitmap before any recomposition) with strength 1.3 and copies it onto a new bitmap.
     * It then clears a circle of the current radius at touchX/touchY converted to bitmap pixels.
     * The x and y parameters are not read. Example: a touch at (300, 400) with both ratios 0.5
     * clears a circle centred at (600, 800).
     */
    private Bitmap drawCircleOverlay(float x, float y) {
        GPUImage mGPUImage = new GPUImage(this.context);
        if (this.globalImage == null) {
            mGPUImage.setImage(origBitmap);
        } else {
            mGPUImage.setImage(this.globalImage);
        }
        mGPUImage.setFilter(new GPUImageBoxBlurFilter(1.3f));
        Bitmap bmOverlay = mGPUImage.getBitmapWithFilterApplied();
        // ARGB_4444 keeps an alpha channel for the cleared circle but stores 4 bits per channel,
        // so the mask has fewer colour levels than the source.
        Bitmap bmpTransparent = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmpTransparent);
        Paint transparent = new Paint();
        transparent.setAlpha(255);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR sets every pixel under the circle to fully transparent, so whatever is drawn
        // beneath the mask shows through there.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawBitmap(bmOverlay, 0.0f, 0.0f, transparent);
        canvas.drawCircle(((float) this.touchX) / this.blurFactor, ((float) this.touchY) / this.blurFactorY, this.radius, paint);
        Log.i("touch coordinates", "touch x" + this.touchX);
        Log.i("touch coordinates", "touch y" + this.touchY);
        Log.i("gesture coordinates", "max x" + origBitmap.getWidth());
        Log.i("gesture coordinates", "max y" + origBitmap.getHeight());
        Log.i("screen_width", "screen resolution width" + this.width);
        Log.i("screen_height", "screen resolution height" + this.height);
        return bmpTransparent;
    }

    /**
     * Combines two blurs of the same base. The full picture is blurred with 0.15, or with 7.0 when
     * flag_blur_invert is "true", and the mask from drawCircleOverlay is drawn on top. Inside the
     * circle the first blur shows; outside it, the 1.3-blurred mask shows. So the invert flag
     * decides whether the circle is sharper or blurrier than its surroundings.
     */
    public void applyBlur() {
        Bitmap tempInputBitmap = this.globalImage;
        GPUImage mGPUImage = new GPUImage(this.context);
        if (tempInputBitmap == null) {
            mGPUImage.setImage(origBitmap);
        } else {
            mGPUImage.setImage(tempInputBitmap);
        }
        if (!getString(R.string.flag_blur_invert).equals("true")) {
            mGPUImage.setFilter(new GPUImageBoxBlurFilter(0.15f));
        } else {
            mGPUImage.setFilter(new GPUImageBoxBlurFilter(7.0f));
        }
        this.finalBlurBmp = mGPUImage.getBitmapWithFilterApplied();
        this.blurCircle = drawCircleOverlay((float) this.touchX, (float) this.touchY);
        // The result is a new ARGB_4444 bitmap the size of the blurred base, kept in
        // globalOvalBlurBmp for ProcessBitmap to show again.
        this.globalOvalBlurBmp = Bitmap.createBitmap(this.finalBlurBmp.getWidth(), this.finalBlurBmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(this.globalOvalBlurBmp);
        mCanvas.drawBitmap(this.finalBlurBmp, 0.0f, 0.0f, null);
        mCanvas.drawBitmap(this.blurCircle, 0.0f, 0.0f, null);
        setImage(this.globalOvalBlurBmp, true);
        // Setting the flag here makes every later ProcessBitmap pass rerun this blur on the new
        // globalImage at the same touch point and radius.
        this.blurOvalApplyFlag = true;
    }

    public void onBackPressed() {
        // State 0 leaves the editor. In state 1 the open panel is closed and its tab deselected,
        // whatever panel it is, returning to state 0.
        if (this.onBack == 0) {
            finish();
        } else if (this.onBack == 1) {
            if (this.layout_frame.getVisibility() == View.VISIBLE || this.layout_fx.getVisibility() == View.VISIBLE) {
                selectBottomBack(null, this.rl_selected_view);
                animatemenu(null, this.rl_openview, 0);
                return;
            }
            selectBottomBack(null, this.rl_selected_view);
            animatemenu(null, this.rl_openview, 0);
        } else if (this.onBack == 2) {
            // State 2 fades out the sub-panel (which sets onBack to 1), resets the text tools and
            // deselects all layers, so a further Back closes the panel.
            alphaanimationreverse(this.rl_opensubview);
            resetText();
            disableAll();
            this.rl_opensubview = null;
        }
    }

    private void init() {
        // aisCommon comes from the base activity. tabWidth is a third of the screen width in
        // pixels, for example 360 on a 1080-pixel screen.
        int[] screenWidthNHeightPix = this.aisCommon.getScreenSizeInPixels();
        this.size = screenWidthNHeightPix;
        this.tabWidth = screenWidthNHeightPix[0] / 3;
        this.loadeddata = new ArrayList<>();
        this.choose_background_color = findViewById(R.id.choose_background_color);
        this.main_layout = findViewById(R.id.main_layout);
        this.resize_layout = findViewById(R.id.resize_layout);
        this.rl_sticker = findViewById(R.id.rl_stickers);
        this.rl_frame = findViewById(R.id.rl_frame);
        this.rl_fx = findViewById(R.id.rl_fx);
        this.rl_text = findViewById(R.id.rl_text);
        this.rl_blur_oval = findViewById(R.id.rl_blur_circle);
        this.rl_blur_rectangle = findViewById(R.id.rl_blur_rectangle);
        this.rl_texture = findViewById(R.id.rl_texture);
        this.l_bottom_layout = findViewById(R.id.l_bottom_layout);
        this.rl_overlays = findViewById(R.id.rl_overlays);
        this.rl_add_sticker = findViewById(R.id.rl_add_sticker);
        this.layout_stickers = findViewById(R.id.layout_stickers);
        this.layout_smooth = findViewById(R.id.layout_smooth);
        this.layout_frame = findViewById(R.id.layout_frame);
        this.layout_fx = findViewById(R.id.layout_fx);
        this.layout_overlay = findViewById(R.id.layout_overlay);
        this.layout_light = findViewById(R.id.layout_light);
        this.layout_text = findViewById(R.id.layout_text);
        this.layout_blur_oval = findViewById(R.id.layout_blur_oval);
        this.layout_filter = findViewById(R.id.layout_filter);
        this.ll_addtext = findViewById(R.id.ll_addtext);
        this.ll_textcolor = findViewById(R.id.ll_textcolor);
        this.ll_textbgcolor = findViewById(R.id.ll_textbgcolor);
        this.ll_textalignment = findViewById(R.id.ll_textalignment);
        this.ll_alignment_layout = findViewById(R.id.ll_alignment_layout);
        this.ll_filterseek_layout = findViewById(R.id.ll_filterseek_layout);
        this.layout_textbgcolor = findViewById(R.id.layout_textbgcolor);
        this.layout_textcolor = findViewById(R.id.layout_textcolor);
        this.ll_aligncenter = findViewById(R.id.ll_aligncenter);
        this.ll_alignleft = findViewById(R.id.ll_alignleft);
        this.ll_alignright = findViewById(R.id.ll_alignright);
        this.tv_addtext = findViewById(R.id.tv_addtext);
        this.tv_oval_xs = findViewById(R.id.tv_oval_xs);
        this.tv_oval_s = findViewById(R.id.tv_oval_s);
        this.tv_oval_m = findViewById(R.id.tv_oval_m);
        this.tv_oval_l = findViewById(R.id.tv_oval_l);
        this.tv_oval_reset = findViewById(R.id.tv_oval_reset);
        this.tv_textcolor = findViewById(R.id.tv_textcolor);
        this.tv_textbgcolor = findViewById(R.id.tv_textbgcolor);
        this.tv_textalignment = findViewById(R.id.tv_textalignment);
        this.iv_gestureView = findViewById(R.id.iv_gestureView);
        this.iv_gestureViewOriginal = findViewById(R.id.iv_gestureViewOriginal);
        this.iv_gestureViewglobal = findViewById(R.id.iv_gestureViewglobal);
        this.iv_set_background = findViewById(R.id.iv_set_background);
        this.iv_back = findViewById(R.id.iv_back);
        this.iv_close = findViewById(R.id.iv_close);
        this.iv_done = findViewById(R.id.iv_done);
        this.iv_originalImage = findViewById(R.id.iv_originalImage);
        this.iv_addtext = findViewById(R.id.iv_addtext);
        this.iv_oval_xs = findViewById(R.id.iv_oval_xs);
        this.iv_oval_s = findViewById(R.id.iv_oval_s);
        this.iv_oval_m = findViewById(R.id.iv_oval_m);
        this.iv_oval_l = findViewById(R.id.iv_oval_l);
        this.iv_oval_reset = findViewById(R.id.iv_oval_reset);
        this.tv_oval_reset = findViewById(R.id.tv_oval_reset);
        this.iv_cropimage = findViewById(R.id.iv_cropview);
        this.iv_textcolor = findViewById(R.id.iv_textcolor);
        this.iv_textbgcolor = findViewById(R.id.iv_textbgcolor);
        this.iv_textalignment = findViewById(R.id.iv_textalignment);
        this.seek_smooth = findViewById(R.id.seekbar_seekbarsmooth);
        this.seekOpacity = findViewById(R.id.seekOpacity);
        this.seekbarOpacity = findViewById(R.id.seekbarOpacity);
        this.seekOverlay = findViewById(R.id.seekOverlay);
        this.seekbarOverlay = findViewById(R.id.seekbarOverlay);
        this.ll_oval_xs = findViewById(R.id.ll_oval_xs);
        this.ll_oval_s = findViewById(R.id.ll_oval_s);
        this.ll_oval_m = findViewById(R.id.ll_oval_m);
        this.ll_oval_l = findViewById(R.id.ll_oval_l);
        this.ll_oval_reset = findViewById(R.id.ll_oval_reset);
        // All bottom tabs share onBottomClickListner, and the text and blur-size buttons share
        // textOnClickListner. Both switch on the tapped view's id.
        this.rl_sticker.setOnClickListener(this.onBottomClickListner);
        this.rl_fx.setOnClickListener(this.onBottomClickListner);
        this.rl_texture.setOnClickListener(this.onBottomClickListner);
        this.rl_overlays.setOnClickListener(this.onBottomClickListner);
        this.rl_text.setOnClickListener(this.onBottomClickListner);
        this.rl_blur_oval.setOnClickListener(this.onBottomClickListner);
        this.rl_blur_rectangle.setOnClickListener(this.onBottomClickListner);
        this.rl_frame.setOnClickListener(this.onBottomClickListner);
        this.ll_addtext.setOnClickListener(this.textOnClickListner);
        this.ll_oval_xs.setOnClickListener(this.textOnClickListner);
        this.ll_oval_reset.setOnClickListener(this.textOnClickListner);
        this.ll_oval_s.setOnClickListener(this.textOnClickListner);
        this.ll_oval_m.setOnClickListener(this.textOnClickListner);
        this.ll_oval_l.setOnClickListener(this.textOnClickListner);
        this.ll_textcolor.setOnClickListener(this.textOnClickListner);
        this.ll_textbgcolor.setOnClickListener(this.textOnClickListner);
        this.ll_textalignment.setOnClickListener(this.textOnClickListner);
        this.ll_alignright.setOnClickListener(this.textOnClickListner);
        this.ll_alignleft.setOnClickListener(this.textOnClickListner);
        this.ll_aligncenter.setOnClickListener(this.textOnClickListner);
        this.hl_stickers = findViewById(R.id.hl_stickers);
        this.hl_frame = findViewById(R.id.hl_frame);
        this.hl_fx = findViewById(R.id.hl_fx);
        this.hl_font = findViewById(R.id.hl_font);
        this.hl_sticker_category = findViewById(R.id.hl_sticker_category);
        this.hl_light = findViewById(R.id.hl_light);
        this.hl_overlays = findViewById(R.id.hl_overlays);
        // The intent must carry a data URI, or this throws NullPointerException. Both branches
        // decode synchronously on the UI thread with the shared options. A failed decode leaves
        // origBitmap null, and onCreate then closes the screen.
        String selectedPath = getIntent().getData().toString();
        if (selectedPath.contains("content")) {
            origBitmap = imageLoader.loadImageSync(selectedPath, options);
        } else {
            origBitmap = imageLoader.loadImageSync(selectedPath, options);
        }
        // Background and working copies start as references to the decoded bitmap, not copies.
        this.backgroundBitmap = origBitmap;
        this.changedimage = origBitmap;
        if (origBitmap != null) {
            // The asset lists and adapters are built only when there is a picture to edit.
            new LoadAllData().execute();
        }
        // Touching the image area or the screen background deselects every layer. Returning false
        // lets the touch continue to other handlers.
        this.resize_layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Edit_Activity.this.disableAll();
                return false;
            }
        });
        this.main_layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Edit_Activity.this.disableAll();
                return false;
            }
        });
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Edit_Activity.this.onBackPressed();
            }
        });
        // Press-and-hold compare: the original is shown while a finger is down and hidden on
        // ACTION_UP. Other actions are not consumed.
        this.iv_originalImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Consuming ACTION_DOWN is what lets this listener receive the matching ACTION_UP
                // that hides the original again.
                if (action == MotionEvent.ACTION_DOWN) {
                    Edit_Activity.this.iv_gestureViewOriginal.setVisibility(View.VISIBLE);
                    return true;
                } else if (action != MotionEvent.ACTION_UP) {
                    return false;
                } else {
                    Edit_Activity.this.iv_gestureViewOriginal.setVisibility(View.GONE);
                    return true;
                }
            }
        });
        // When the frame or fx panel is open, Done only closes it. Otherwise it requests both
        // storage permissions and saves only if both are granted. When a rationale is due, a toast
        // is shown and the request goes on, so Dexter asks again.
        this.iv_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The frame and fx panels use Done as a close button, so no save happens while
                // either is visible.
                if (Edit_Activity.this.layout_frame.getVisibility() == View.VISIBLE) {
                    Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                    Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                } else if (Edit_Activity.this.layout_fx.getVisibility() == View.VISIBLE) {
                    Edit_Activity.this.animatemenu(null, Edit_Activity.this.rl_openview, 0);
                    Edit_Activity.this.selectBottomBack(null, Edit_Activity.this.rl_selected_view);
                } else {
                    Dexter.withActivity(Edit_Activity.this.context).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // If either permission is refused, nothing is saved and no message is
                            // shown.
                            if (report.areAllPermissionsGranted()) {
                                new SaveImage().execute();
                            }
                        }

                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            Toast.makeText(Edit_Activity.this.context, "Permission Denied", Toast.LENGTH_SHORT).show();
                            token.continuePermissionRequest();
                        }
                    }).check();
                }
            }
        });
        this.iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Edit_Activity.this.onBackPressed();
            }
        });
        // Category taps load that category's sticker file names into the adapter, with the asset
        // folder from the matching string resource (sticker_1 to sticker_8 for positions 0 to 7).
        // Tapping the category already loaded only re-attaches the adapter. Positions past 7 match
        // no case.
        this.hl_sticker_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Edit_Activity.this.stickerCatAdapter.setSel(position);
                switch (position) {
                    case 0:
                        if (Edit_Activity.this.selectedView != 0) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 0;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_1));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_1));
                            break;
                        }
                        break;
                    case 1:
                        if (Edit_Activity.this.selectedView != 1) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 1;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_2));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_2));
                            break;
                        }
                        break;
                    case 2:
                        if (Edit_Activity.this.selectedView != 2) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 2;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_3));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_3));
                            break;
                        }
                        break;
                    case 3:
                        if (Edit_Activity.this.selectedView != 3) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 3;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_4));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_4));
                            break;
                        }
                        break;
                    case 4:
                        if (Edit_Activity.this.selectedView != 4) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 4;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_5));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_5));
                            break;
                        }
                        break;
                    case 5:
                        if (Edit_Activity.this.selectedView != 5) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 5;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_6));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_6));
                            break;
                        }
                        break;
                    case 6:
                        if (Edit_Activity.this.selectedView != 6) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 6;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_7));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_7));
                            break;
                        }
                        break;
                    case 7:
                        if (Edit_Activity.this.selectedView != 7) {
                            Edit_Activity.this.alphaAnimation(Edit_Activity.this.hl_stickers);
                            Edit_Activity.this.selectedView = 7;
                            Edit_Activity.this.stickerAdapter.setpath(Edit_Activity.this.getString(R.string.sticker_8));
                            Edit_Activity.this.stickerAdapter.addList(Arrays.asList(Edit_Activity.this.stickers_8));
                            break;
                        }
                        break;
                }
                // The adapter is re-attached on every tap so the grid rebinds to the list just
                // loaded.
                Edit_Activity.this.hl_stickers.setAdapter(Edit_Activity.this.stickerAdapter);
                // When the sticker grid is showing, it is recorded as the open sub-panel, so Back
                // hides it first.
                if (Edit_Activity.this.hl_stickers.getVisibility() == View.VISIBLE) {
                    Edit_Activity.this.rl_opensubview = Edit_Activity.this.hl_stickers;
                    Edit_Activity.this.onBack = 2;
                }
            }
        });
        // The fx list is shown from fxArray, but ProcessBitmap builds the preset from
        // configFilterArray at the same index. Both asset folders must therefore list their files
        // in matching order. Position 0 clears the preset before recomposing.
        this.hl_fx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Edit_Activity.this.filterPos = position;
                Edit_Activity.this.fxAdapter.setSel(position);
                if (position != 0) {
                    new ProcessBitmap().execute();
                    return;
                }
                Edit_Activity.this.fx_filters = null;
                new ProcessBitmap().execute();
            }
        });
        // The final progress value becomes the smoothing strength. fromuser is cleared first, so a
        // later programmatic change cannot trigger another smoothing.
        this.seek_smooth.setOnSeekChangeListener(new OnSeekChangeListener() {
            public void onSeeking(SeekParams seekParams) {
                Edit_Activity.this.fromuser = seekParams.fromUser;
            }

            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (Edit_Activity.this.fromuser) {
                    Edit_Activity.this.fromuser = false;
                    Edit_Activity.this.onSmoothChanged((float) seekBar.getProgress());
                }
            }
        });
        // Refits resize_layout to the current image whenever main_layout's size changes; the refit
        // itself lays main_layout out again. setimage true means only the size changes, not the
        // displayed bitmap.
        this.main_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // A change in position only is ignored. On a real resize, resize_layout is refitted to
            // globalImage when one exists, else to origBitmap.
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                if (Edit_Activity.this.globalImage != null) {
                    Edit_Activity.this.setLayoutRatio(Edit_Activity.this.globalImage, false, true, false);
                    return;
                }
                Edit_Activity.this.setLayoutRatio(Edit_Activity.origBitmap, false, true, false);
            }
        });
    }

    /**
     * Returns the four text tools to their default icons and white tint, so none looks active. The
     * tool handlers call this before highlighting their own button.
     */
    public void resetText() {
        this.iv_addtext.setImageResource(R.drawable.ic_format_color_text_black_24dp);
        this.iv_textcolor.setImageResource(R.drawable.ic_border_color_black_24dp);
        this.iv_textbgcolor.setImageResource(R.drawable.ic_format_color_fill_black_24dp);
        this.iv_textalignment.setImageResource(R.drawable.ic_format_align_center_white_24dp);
        this.iv_addtext.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_textcolor.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_textbgcolor.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_textalignment.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.tv_addtext.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_textcolor.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_textbgcolor.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_textalignment.setTextColor(ContextCompat.getColor(this.context, R.color.white));
    }

    /**
     * Turns every blur-size button and label white. The tapped button is tinted straight
     * afterwards, so only one looks active.
     */
    public void resetTextBlurOval() {
        this.iv_oval_xs.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_oval_s.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_oval_m.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_oval_l.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.iv_oval_reset.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        this.tv_oval_xs.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_oval_s.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_oval_m.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_oval_l.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        this.tv_oval_reset.setTextColor(ContextCompat.getColor(this.context, R.color.white));
    }

    /**
     * Loads the editor's asset lists in the background and builds every adapter on the UI thread
     * afterwards. The adapters and ProcessBitmap index into these arrays, so nothing can be picked
     * before onPostExecute has run.
     */
    public class LoadAllData extends AsyncTask<Void, Void, Void> {
        private LoadAllData() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Fits the layout to the picture, shows it in the gesture view and also puts it in the
            // press-to-compare view.
            Edit_Activity.this.setLayoutRatio(Edit_Activity.origBitmap, false, false, true);
        }

        public Void doInBackground(Void... params) {
            if (Edit_Activity.origBitmap != null) {
                Edit_Activity.this.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
            try {
                // Folder names come from string resources. If one list call throws, the exception
                // is printed and the remaining arrays stay null.
                Edit_Activity.this.stickers_1 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_1));
                Edit_Activity.this.stickers_2 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_2));
                Edit_Activity.this.stickers_3 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_3));
                Edit_Activity.this.stickers_4 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_4));
                Edit_Activity.this.stickers_5 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_5));
                Edit_Activity.this.stickers_6 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_6));
                Edit_Activity.this.stickers_7 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_7));
                Edit_Activity.this.stickers_8 = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.sticker_8));
                Edit_Activity.this.backgroundArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.backgroundimgpath));
                Edit_Activity.this.frameArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.frameimgpath));
                Edit_Activity.this.fxArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.fximgpath));
                Edit_Activity.this.lookupArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.lookupimgpath));
                Edit_Activity.this.configFilterArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.filterconfigpath));
                Edit_Activity.this.fontArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.fontfilepath));
                Edit_Activity.this.stickerCatArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.stickercatimgpath));
                Edit_Activity.this.cropRatioArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.cropimgpath));
                Edit_Activity.this.textureArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.textureimgpath));
                Edit_Activity.this.lightArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.lightimgpath));
                Edit_Activity.this.overlayArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.overlayimgpath));
                Edit_Activity.this.filterArray = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.outilspath));
                Edit_Activity.this.filter_background_Array = Edit_Activity.this.getAssets().list(Edit_Activity.this.getString(R.string.texture_menupath));
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Sticker slots are numbered 0 to 65.
            ArrayList<Integer> stickerPool = new ArrayList<>();
            for (int i = 0; i < 66; i++) {
                stickerPool.add(i);
            }
            Edit_Activity.this.stickerCatAdapter = new StickerCatAdapter(Edit_Activity.this.context, Arrays.asList(Edit_Activity.this.stickerCatArray), "sticker", R.color.textLightIndigo);
            Edit_Activity.this.hl_sticker_category.setAdapter(Edit_Activity.this.stickerCatAdapter);
            // Integer.parseInt(Admob_Key.REWARD) of those indices are chosen at random and handed
            // to the adapter. The click handler checks the item's reward badge to tell locked
            // items. REWARD must parse as an int, and if it exceeds the pool size the helper
            // returns null.
            Edit_Activity.this.stickerAdapter = new stickerItemsAdapter(Edit_Activity.this.context, Edit_Activity.pickNRandomElements(stickerPool, Integer.parseInt(Admob_Key.REWARD)), new onStickerClick() {
                // A tapped sticker is added as a ClipArt layer from its asset path, and the grid
                // then fades out. With the badge visible, AD_FLAG picks the path: "admob" or "adx"
                // loads a rewarded interstitial with that ad unit id first, and any other value
                // adds the sticker at once and hides the badge.
                public void onStickerClick(int position, final FrameLayout ib_rewardad) {
                    if (ib_rewardad.getVisibility() == View.VISIBLE) {
                        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                            // A non-cancellable progress dialog covers the screen until one of the
                            // ad callbacks dismisses it.
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.AM_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    // Dismissing the dialog before showing keeps it from sitting
                                    // over the ad.
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            // If the ad cannot be shown, the sticker is still
                                            // added but its badge stays, so the next tap tries an
                                            // ad again.
                                            Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                            Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            // When the ad is closed, the sticker is added and its
                                            // badge hidden, which unlocks it for the rest of this
                                            // session. This happens whether or not the reward
                                            // callback fired.
                                            Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                            Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                            ib_rewardad.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                // A failed load still adds the sticker, and the badge stays
                                // visible.
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad+++++" + loadAdError.getCode());
                                    Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                    Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                            // Same flow as the "admob" branch, using the ADX reward unit id.
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.ADX_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                            Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                            Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                            ib_rewardad.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad****" + loadAdError.getCode());
                                    Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                                    Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            // With ads off, a locked sticker is added straight away and unlocked.
                            Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                            Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                            ib_rewardad.setVisibility(View.GONE);
                        }
                    } else {
                        // Unlocked stickers are added without any ad.
                        Edit_Activity.this.AddClipArt(JSONResponse.getDefaultClipArt("assets://" + Edit_Activity.this.stickerAdapter.getPath() + "/" + Edit_Activity.this.stickerAdapter.getList().get(position)));
                        Edit_Activity.this.alphaanimationreverse(Edit_Activity.this.hl_stickers);
                    }
                }
            });
            // Frame slots cover every frame asset, so any frame can be chosen as locked.
            ArrayList<Integer> framePool = new ArrayList<>();
            for (int i = 0; i < Edit_Activity.this.frameArray.length; i++) {
                framePool.add(i);
            }
            Edit_Activity.this.frameAdapter = new FrameAdapter(Edit_Activity.this.context, Edit_Activity.pickNRandomElements(framePool, Integer.parseInt(Admob_Key.REWARD)), new onFrameClick() {
                // Frame picks store framePos and recompose. Position 0 also clears frmBmp, because
                // FilterGroupGlobal draws whatever frmBmp holds and ProcessBitmap only loads a
                // frame for non-zero positions. The ad handling follows the sticker pattern: the
                // frame is applied on dismiss, on show failure and on load failure, and only
                // dismissal hides the badge.
                public void onFrameClick(int position, final FrameLayout ib_rewardadFrame) {
                    if (ib_rewardadFrame.getVisibility() == View.VISIBLE) {
                        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.AM_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.framePos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                            } else {
                                                // Without this, the previous frame would keep being
                                                // drawn after "no frame" was chosen.
                                                Edit_Activity.this.frmBmp = null;
                                                new ProcessBitmap().execute();
                                            }
                                            Edit_Activity.this.frameAdapter.setSel(position);
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.framePos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                            } else {
                                                Edit_Activity.this.frmBmp = null;
                                                new ProcessBitmap().execute();
                                            }
                                            Edit_Activity.this.frameAdapter.setSel(position);
                                            ib_rewardadFrame.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.framePos = position;
                                    if (position != 0) {
                                        new ProcessBitmap().execute();
                                    } else {
                                        Edit_Activity.this.frmBmp = null;
                                        new ProcessBitmap().execute();
                                    }
                                    Edit_Activity.this.frameAdapter.setSel(position);
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                            // Same frame flow, using the ADX reward unit id.
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.ADX_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.framePos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                            } else {
                                                Edit_Activity.this.frmBmp = null;
                                                new ProcessBitmap().execute();
                                            }
                                            Edit_Activity.this.frameAdapter.setSel(position);
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.framePos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                            } else {
                                                Edit_Activity.this.frmBmp = null;
                                                new ProcessBitmap().execute();
                                            }
                                            Edit_Activity.this.frameAdapter.setSel(position);
                                            ib_rewardadFrame.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.framePos = position;
                                    if (position != 0) {
                                        new ProcessBitmap().execute();
                                    } else {
                                        Edit_Activity.this.frmBmp = null;
                                        new ProcessBitmap().execute();
                                    }
                                    Edit_Activity.this.frameAdapter.setSel(position);
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            // With ads off, a locked frame is applied and its badge hidden.
                            Edit_Activity.this.framePos = position;
                            if (position != 0) {
                                new ProcessBitmap().execute();
                            } else {
                                Edit_Activity.this.frmBmp = null;
                                new ProcessBitmap().execute();
                            }
                            Edit_Activity.this.frameAdapter.setSel(position);
                            ib_rewardadFrame.setVisibility(View.GONE);
                        }
                    } else {
                        Edit_Activity.this.framePos = position;
                        if (position != 0) {
                            new ProcessBitmap().execute();
                        } else {
                            Edit_Activity.this.frmBmp = null;
                            new ProcessBitmap().execute();
                        }
                        Edit_Activity.this.frameAdapter.setSel(position);
                    }
                }
            });
            // Thumbnails come from framethumbimgpath, but the file names come from the full-size
            // frame folder. The thumbnail folder must therefore use the same names.
            Edit_Activity.this.frameAdapter.setpath(Edit_Activity.this.getString(R.string.framethumbimgpath));
            Edit_Activity.this.frameAdapter.addList(Arrays.asList(Edit_Activity.this.frameArray));
            Edit_Activity.this.frameAdapter.setDrawableId(R.color.indigoSelected);
            Edit_Activity.this.hl_frame.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            Edit_Activity.this.hl_frame.setAdapter(Edit_Activity.this.frameAdapter);
            // The fx thumbnails are read from fximgpath, the same folder that supplied fxArray.
            Edit_Activity.this.fxAdapter = new FxAdapter(Edit_Activity.this.context);
            Edit_Activity.this.fxAdapter.setpath(Edit_Activity.this.getString(R.string.fximgpath));
            Edit_Activity.this.fxAdapter.addList(Arrays.asList(Edit_Activity.this.fxArray));
            Edit_Activity.this.hl_fx.setAdapter(Edit_Activity.this.fxAdapter);
            // Font slots cover every font file.
            ArrayList<Integer> fontPool = new ArrayList<>();
            for (int i = 0; i < Edit_Activity.this.fontArray.length; i++) {
                fontPool.add(i);
            }
            Edit_Activity.this.fontAdapter = new FontAdapter(Edit_Activity.this.context, Edit_Activity.this.fontArray, Edit_Activity.pickNRandomElements(fontPool, Integer.parseInt(Admob_Key.REWARD)), new onFontClick() {
                // A picked font goes to the selected text layer. If no text layer is selected, a
                // new default text layer is added in that font. Locked fonts follow the same ad
                // flow as stickers, and only a dismissed ad or the no-ad branch hides the badge.
                public void onFontClick(int position, RelativeLayout ib_rewardadFont) {
                    if (ib_rewardadFont.getVisibility() == View.VISIBLE) {
                        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.AM_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                                ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                                return;
                                            }
                                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                                ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                                return;
                                            }
                                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                            ib_rewardadFont.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                        ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.ADX_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                                ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                                return;
                                            }
                                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                                ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                                return;
                                            }
                                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                            ib_rewardadFont.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                                        ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                            ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                        } else {
                            Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                            ib_rewardadFont.setVisibility(View.GONE);
                        }
                    } else if (Edit_Activity.this.findViewById(Edit_Activity.this.selectedView) instanceof TextArtView) {
                        ((TextArtView) Edit_Activity.this.findViewById(Edit_Activity.this.selectedView)).setFontFromAssets(Edit_Activity.this.fontArray[position]);
                    } else {
                        Edit_Activity.this.AddTextArt(JSONResponse.getDefaultTextArt(Edit_Activity.this.fontArray[position]));
                    }
                }
            });
            Edit_Activity.this.hl_font.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            Edit_Activity.this.hl_font.setAdapter(Edit_Activity.this.fontAdapter);
            // Light slots are numbered 0 to 100.
            ArrayList<Integer> lightPool = new ArrayList<>();
            for (int i = 0; i < 101; i++) {
                lightPool.add(i);
            }
            Edit_Activity.this.lightAdapter = new LightAdapter(Edit_Activity.this.context, Edit_Activity.pickNRandomElements(lightPool, Integer.parseInt(Admob_Key.REWARD)), new onEffectClick() {
                // A light pick stores lightPos and resets the opacity step to 4, then recomposes.
                // For non-zero positions the opacity bar is shown when flag_seek_light is "true".
                // Position 0 hides the bar and clears lightBitmap, so FilterGroupGlobal adds no
                // light blend.
                public void onEffectClick(int position, final FrameLayout ib_rewardadtexture) {
                    if (ib_rewardadtexture.getVisibility() == View.VISIBLE) {
                        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.AM_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.lightAdapter.setSel(position);
                                            Edit_Activity.this.lightPos = position;
                                            // Step 4 maps to alpha 120 in ProcessBitmap, about 47
                                            // percent of full opacity.
                                            Edit_Activity.this.textureProgress = 4;
                                            if (position != 0) {
                                                if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                                }
                                                new ProcessBitmap().execute();
                                                return;
                                            }
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                            // Clearing the field matters: FilterGroupGlobal checks
                                            // this field, not its argument, to decide whether to
                                            // add the light blend.
                                            Edit_Activity.this.lightBitmap = null;
                                            new ProcessBitmap().execute();
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.lightAdapter.setSel(position);
                                            Edit_Activity.this.lightPos = position;
                                            Edit_Activity.this.textureProgress = 4;
                                            if (position != 0) {
                                                if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                                }
                                                new ProcessBitmap().execute();
                                                return;
                                            }
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                            Edit_Activity.this.lightBitmap = null;
                                            new ProcessBitmap().execute();
                                            ib_rewardadtexture.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.lightAdapter.setSel(position);
                                    Edit_Activity.this.lightPos = position;
                                    Edit_Activity.this.textureProgress = 4;
                                    if (position != 0) {
                                        if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                            Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                        } else {
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                        }
                                        new ProcessBitmap().execute();
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                    Edit_Activity.this.lightBitmap = null;
                                    new ProcessBitmap().execute();
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                            // Same light flow, using the ADX reward unit id.
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.ADX_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.lightAdapter.setSel(position);
                                            Edit_Activity.this.lightPos = position;
                                            Edit_Activity.this.textureProgress = 4;
                                            if (position != 0) {
                                                if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                                }
                                                new ProcessBitmap().execute();
                                                return;
                                            }
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                            Edit_Activity.this.lightBitmap = null;
                                            new ProcessBitmap().execute();
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.lightAdapter.setSel(position);
                                            Edit_Activity.this.lightPos = position;
                                            Edit_Activity.this.textureProgress = 4;
                                            if (position != 0) {
                                                if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                                }
                                                new ProcessBitmap().execute();
                                                return;
                                            }
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                            Edit_Activity.this.lightBitmap = null;
                                            new ProcessBitmap().execute();
                                            ib_rewardadtexture.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.lightAdapter.setSel(position);
                                    Edit_Activity.this.lightPos = position;
                                    Edit_Activity.this.textureProgress = 4;
                                    if (position != 0) {
                                        if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                            Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                        } else {
                                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                        }
                                        new ProcessBitmap().execute();
                                        progressDialog.dismiss();
                                        return;
                                    }
                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                    Edit_Activity.this.lightBitmap = null;
                                    new ProcessBitmap().execute();
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            // With ads off, a locked light is applied. Its badge is hidden only on
                            // the position-0 path, because non-zero positions return early.
                            Edit_Activity.this.lightAdapter.setSel(position);
                            Edit_Activity.this.lightPos = position;
                            Edit_Activity.this.textureProgress = 4;
                            if (position != 0) {
                                if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                    Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                                } else {
                                    Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                                }
                                new ProcessBitmap().execute();
                                return;
                            }
                            Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                            Edit_Activity.this.lightBitmap = null;
                            new ProcessBitmap().execute();
                            ib_rewardadtexture.setVisibility(View.GONE);
                        }
                    } else {
                        Edit_Activity.this.lightAdapter.setSel(position);
                        Edit_Activity.this.lightPos = position;
                        Edit_Activity.this.textureProgress = 4;
                        if (position != 0) {
                            if (Edit_Activity.this.getString(R.string.flag_seek_light).equals("true")) {
                                Edit_Activity.this.seekOpacity.setVisibility(View.VISIBLE);
                            } else {
                                Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                            }
                            new ProcessBitmap().execute();
                            return;
                        }
                        Edit_Activity.this.seekOpacity.setVisibility(View.INVISIBLE);
                        Edit_Activity.this.lightBitmap = null;
                        new ProcessBitmap().execute();
                    }
                }
            });
            Edit_Activity.this.lightAdapter.setpath(Edit_Activity.this.getString(R.string.lightimgpath));
            Edit_Activity.this.lightAdapter.addList(Arrays.asList(Edit_Activity.this.lightArray));
            Edit_Activity.this.hl_light.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            Edit_Activity.this.hl_light.setAdapter(Edit_Activity.this.lightAdapter);
            // Overlay slots are numbered 0 to 20.
            ArrayList<Integer> overlayPool = new ArrayList<>();
            for (int i = 0; i < 21; i++) {
                overlayPool.add(i);
            }
            Edit_Activity.this.overlayAdapter = new OverlayAdapter(Edit_Activity.this.context, Edit_Activity.pickNRandomElements(overlayPool, Integer.parseInt(Admob_Key.REWARD)), new onGlitterClick() {
                // An overlay pick stores overlayPos and recomposes. For non-zero positions the
                // light bar is removed and the overlay bar is shown when flag_seek_overlay is
                // "true". Position 0 hides that bar and clears overlayBitmap. overlayProgress is
                // not reset, so the previous step's alpha carries over to the new overlay.
                public void onGlitterClick(int position, final FrameLayout ib_rewardadoverlay) {
                    if (ib_rewardadoverlay.getVisibility() == View.VISIBLE) {
                        if (Admob_Key.AD_FLAG.equalsIgnoreCase("admob")) {
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.AM_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.overlayAdapter.setSel(position);
                                            Edit_Activity.this.overlayPos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                                Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                                if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                Edit_Activity.this.overlayBitmap = null;
                                                new ProcessBitmap().execute();
                                            }
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.overlayAdapter.setSel(position);
                                            Edit_Activity.this.overlayPos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                                Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                                if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                Edit_Activity.this.overlayBitmap = null;
                                                new ProcessBitmap().execute();
                                            }
                                            ib_rewardadoverlay.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.overlayAdapter.setSel(position);
                                    Edit_Activity.this.overlayPos = position;
                                    if (position != 0) {
                                        new ProcessBitmap().execute();
                                        Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                        if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                            Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                        } else {
                                            Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                        Edit_Activity.this.overlayBitmap = null;
                                        new ProcessBitmap().execute();
                                    }
                                    progressDialog.dismiss();
                                }
                            });
                        } else if (Admob_Key.AD_FLAG.equalsIgnoreCase("adx")) {
                            // Same overlay flow, using the ADX reward unit id.
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(Edit_Activity.this, "Showing Ad...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            RewardedInterstitialAd.load(Edit_Activity.this, Admob_Key.ADX_REWARD_ID, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.e("TAG", "onAdLoaded");
                                    progressDialog.dismiss();
                                    ad.show(Edit_Activity.this, new OnUserEarnedRewardListener() {
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            progressDialog.dismiss();
                                        }
                                    });
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.i("TAG", "onAdFailedToShowFullScreenContent");
                                            Edit_Activity.this.overlayAdapter.setSel(position);
                                            Edit_Activity.this.overlayPos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                                Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                                if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                Edit_Activity.this.overlayBitmap = null;
                                                new ProcessBitmap().execute();
                                            }
                                            progressDialog.dismiss();
                                        }

                                        public void onAdShowedFullScreenContent() {
                                            Log.i("TAG", "onAdShowedFullScreenContent");
                                        }

                                        public void onAdDismissedFullScreenContent() {
                                            Log.i("TAG", "onAdDismissedFullScreenContent");
                                            Edit_Activity.this.overlayAdapter.setSel(position);
                                            Edit_Activity.this.overlayPos = position;
                                            if (position != 0) {
                                                new ProcessBitmap().execute();
                                                Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                                if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                                } else {
                                                    Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                                Edit_Activity.this.overlayBitmap = null;
                                                new ProcessBitmap().execute();
                                            }
                                            ib_rewardadoverlay.setVisibility(View.GONE);
                                            progressDialog.dismiss();
                                        }
                                    });
                                }

                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.e("TAG", "onAdFailedToLoad");
                                    Edit_Activity.this.overlayAdapter.setSel(position);
                                    Edit_Activity.this.overlayPos = position;
                                    if (position != 0) {
                                        new ProcessBitmap().execute();
                                        Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                        if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                            Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                        } else {
                                            Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                        Edit_Activity.this.overlayBitmap = null;
                                        new ProcessBitmap().execute();
                                    }
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            // With ads off, a locked overlay is applied and its badge hidden.
                            Edit_Activity.this.overlayAdapter.setSel(position);
                            Edit_Activity.this.overlayPos = position;
                            if (position != 0) {
                                new ProcessBitmap().execute();
                                Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                                if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                    Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                                } else {
                                    Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                                Edit_Activity.this.overlayBitmap = null;
                                new ProcessBitmap().execute();
                            }
                            ib_rewardadoverlay.setVisibility(View.GONE);
                        }
                    } else {
                        Edit_Activity.this.overlayAdapter.setSel(position);
                        Edit_Activity.this.overlayPos = position;
                        if (position != 0) {
                            new ProcessBitmap().execute();
                            Edit_Activity.this.seekOpacity.setVisibility(View.GONE);
                            if (Edit_Activity.this.getString(R.string.flag_seek_overlay).equals("true")) {
                                Edit_Activity.this.seekOverlay.setVisibility(View.VISIBLE);
                            } else {
                                Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Edit_Activity.this.seekOverlay.setVisibility(View.INVISIBLE);
                            Edit_Activity.this.overlayBitmap = null;
                            new ProcessBitmap().execute();
                        }
                    }
                }
            });
            Edit_Activity.this.overlayAdapter.setpath(Edit_Activity.this.getString(R.string.overlayimgpath));
            Edit_Activity.this.overlayAdapter.addList(Arrays.asList(Edit_Activity.this.overlayArray));
            Edit_Activity.this.hl_overlays.setLayoutManager(new LinearLayoutManager(Edit_Activity.this, LinearLayoutManager.HORIZONTAL, false));
            Edit_Activity.this.hl_overlays.setAdapter(Edit_Activity.this.overlayAdapter);
            GPUImage mGPUImage = new GPUImage(Edit_Activity.this.context);
            mGPUImage.setImage(Edit_Activity.origBitmap);
            mGPUImage.setFilter(new GPUImageGaussianBlurFilter(5.5f));
            mGPUImage.getBitmapWithFilterApplied();
        }
    }

    /**
     * Draws frame, stretched to globalImage's size without filtering, over globalImage and shows
     * the result. The stretched frame is stored in frmBmp so later recompositions redraw it.
     * globalImage must be non-null. A null frame changes nothing.
     */
    public void setFrame(Bitmap frame) {
        if (frame != null) {
            Bitmap framedBitmap = Bitmap.createBitmap(this.globalImage.getWidth(), this.globalImage.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(framedBitmap);
            Bitmap scaledFrame = Bitmap.createScaledBitmap(frame, this.globalImage.getWidth(), this.globalImage.getHeight(), false);
            canvas.drawBitmap(this.globalImage, 0.0f, 0.0f, null);
            canvas.drawBitmap(scaledFrame, 0.0f, 0.0f, null);
            this.frmBmp = scaledFrame;
            setImage(framedBitmap, false);
        }
    }

    /**
     * The work is posted to main_layout so that it runs after layout, when getWidth and getHeight
     * are known. squareRatio makes the image area a square as wide as main_layout. Otherwise the
     * area fits bmp's aspect inside main_layout. setimage false also shows bmp, and load also sets
     * the compare image.
     */
    public void setLayoutRatio(final Bitmap bmp, final boolean squareRatio, final boolean setimage, final boolean load) {
        this.main_layout.post(new Runnable() {
            public void run() {
                Edit_Activity.this.selectedRatio = squareRatio;
                if (squareRatio) {
                    Edit_Activity.this.width = Edit_Activity.this.main_layout.getWidth();
                    Edit_Activity.this.height = Edit_Activity.this.main_layout.getWidth();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Edit_Activity.this.width, Edit_Activity.this.height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Edit_Activity.this.resize_layout.setLayoutParams(params);
                    Edit_Activity.this.resize_layout.invalidate();
                } else if (bmp == null) {
                    return;
                } else {
                    // When the container is relatively wider than the bitmap, the height fills it.
                    // Example: main_layout 1080x1200 (0.9) and a 3000x4000 bitmap (0.75) give
                    // height 1200 and width 1200*3000/4000 = 900. A 4000x3000 bitmap instead takes
                    // width 1080 and height 810.
                    if (((((float) Edit_Activity.this.main_layout.getWidth()) * 1.0f) / ((float) Edit_Activity.this.main_layout.getHeight())) > (((float) bmp.getWidth()) * 1.0f) / ((float) bmp.getHeight())) {
                        Edit_Activity.this.height = Edit_Activity.this.main_layout.getHeight();
                        Edit_Activity.this.width = (Edit_Activity.this.height * bmp.getWidth()) / bmp.getHeight();
                    } else {
                        Edit_Activity.this.width = Edit_Activity.this.main_layout.getWidth();
                        Edit_Activity.this.height = (Edit_Activity.this.width * bmp.getHeight()) / bmp.getWidth();
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Edit_Activity.this.width, Edit_Activity.this.height);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    Edit_Activity.this.resize_layout.setLayoutParams(params);
                    Edit_Activity.this.resize_layout.invalidate();
                }
                if (!setimage) {
                    Edit_Activity.this.setImage(bmp, true);
                }
                if (load) {
                    Edit_Activity.this.iv_gestureViewOriginal.setImageBitmap(bmp);
                }
                // Utils gets the container size and the image-area size. New ClipArt and
                // TextArtView layers are built with utils, so it is rebuilt after each refit.
                Edit_Activity.this.utils = Utils.getInstance(Edit_Activity.this.context, new int[]{Edit_Activity.this.main_layout.getWidth(), Edit_Activity.this.main_layout.getHeight()}, new int[]{Edit_Activity.this.resize_layout.getWidth(), Edit_Activity.this.resize_layout.getHeight()});
            }
        });
    }

    /**
     * Uses the same aspect-fit rule as setLayoutRatio on main_layout's current size, but runs
     * immediately instead of posting. Only the width and height fields change here.
     */
    public void setGPULayout(Bitmap bitmap) {
        if (bitmap != null) {
            if (((((float) this.main_layout.getWidth()) * 1.0f) / ((float) this.main_layout.getHeight())) > (((float) bitmap.getWidth()) * 1.0f) / ((float) bitmap.getHeight())) {
                this.height = this.main_layout.getHeight();
                this.width = (this.height * bitmap.getWidth()) / bitmap.getHeight();
            } else {
                this.width = this.main_layout.getWidth();
                this.height = (this.width * bitmap.getHeight()) / bitmap.getWidth();
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
    }

    /**
     * A null bitmap falls back to origBitmap and also resets changedimage to it. Bitmaps with zero
     * width or height are never set on the view.
     */
    public void setImage(Bitmap bitmap, boolean reset) {
        if (bitmap == null) {
            bitmap = origBitmap;
            this.changedimage = bitmap;
        }
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
            this.iv_gestureView.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the first visible sub-panel in a fixed order: font list, text colour, alignment,
     * light list, overlay list, filter seek row. Returns null when none is showing.
     */
    public View getSubViewVisible() {
        if (this.hl_font.getVisibility() == View.VISIBLE) {
            return this.hl_font;
        }
        if (this.layout_textcolor.getVisibility() == View.VISIBLE) {
            return this.layout_textcolor;
        }
        if (this.ll_alignment_layout.getVisibility() == View.VISIBLE) {
            return this.ll_alignment_layout;
        }
        if (this.hl_light.getVisibility() == View.VISIBLE) {
            return this.hl_light;
        }
        if (this.hl_overlays.getVisibility() == View.VISIBLE) {
            return this.hl_overlays;
        }
        if (this.ll_filterseek_layout.getVisibility() == View.VISIBLE) {
            return this.ll_filterseek_layout;
        }
        return null;
    }

    /**
     * Sets the background image and steps the margin for count + 1 nested ImageViews, each inset
     * by marginValue more than the last. Example: count 2 gives margins 40, 100 and 160. A count
     * outside 0 to 4 keeps the previous margin values. lastcount records the count.
     */
    public void addLayout(int count, Bitmap backgroundbmp) {
        this.lastcount = count;
        if (count == 0) {
            this.margin = 50;
        } else if (count == 1) {
            this.margin = 60;
        } else if (count == 2) {
            this.margin = 40;
            this.marginValue = 60;
        } else if (count == 3) {
            this.margin = 35;
            this.marginValue = 55;
        } else if (count == 4) {
            this.margin = 30;
            this.marginValue = 40;
        }
        this.iv_set_background.setImageBitmap(backgroundbmp);
        for (int i = 0; i < count + 1; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(this.margin, this.margin, this.margin, this.margin);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ImageView imgView = new ImageView(this.context);
            imgView.setImageBitmap(backgroundbmp);
            imgView.setLayoutParams(layoutParams);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.margin += this.marginValue;
        }
    }

    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        if (resultcode == RESULT_OK && requestcode == 24) {
            Uri targetUri = intent.getData();
            if (targetUri.toString().contains("content")) {
                imageLoader.loadImageSync(targetUri.toString(), options);
            } else {
                imageLoader.loadImageSync("file://" + targetUri.toString(), options);
            }
        }
    }

    /**
     * Rebuilds the full picture from the current selections. onPreExecute loads and scales the
     * chosen assets on the UI thread, and onPostExecute composes them, reapplies the focus blur
     * and shows the result. Every tool that changes a selection starts a new instance.
     */
    public class ProcessBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;
        Bitmap textureBitmap;

        private ProcessBitmap() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // A chosen texture is loaded and scaled to the base size but kept only in this task's
            // textureBitmap field.
            if (Edit_Activity.this.texturePos != 0) {
                Bitmap loadedTexture = Edit_Activity.this.imageLoader.loadImageSync("assets://" + Edit_Activity.this.getString(R.string.textureimgpath) + "/" + Edit_Activity.this.textureArray[Edit_Activity.this.texturePos]);
                this.textureBitmap = loadedTexture;
                if (Edit_Activity.this.changedimage == null) {
                    this.textureBitmap = Bitmap.createScaledBitmap(loadedTexture, Edit_Activity.origBitmap.getWidth(), Edit_Activity.origBitmap.getHeight(), false);
                } else {
                    this.textureBitmap = Bitmap.createScaledBitmap(loadedTexture, Edit_Activity.this.changedimage.getWidth(), Edit_Activity.this.changedimage.getHeight(), false);
                }
            }
            // The light asset is reloaded from lightArray on every pass, so alpha changes always
            // start from the original file instead of piling up.
            if (Edit_Activity.this.lightPos != 0) {
                Edit_Activity.this.lightBitmap = Edit_Activity.this.imageLoader.loadImageSync("assets://" + Edit_Activity.this.getString(R.string.lightimgpath) + "/" + Edit_Activity.this.lightArray[Edit_Activity.this.lightPos]);
                if (Edit_Activity.this.changedimage == null) {
                    Edit_Activity.this.lightBitmap = Bitmap.createScaledBitmap(Edit_Activity.this.lightBitmap, Edit_Activity.origBitmap.getWidth(), Edit_Activity.origBitmap.getHeight(), false);
                } else {
                    Edit_Activity.this.lightBitmap = Bitmap.createScaledBitmap(Edit_Activity.this.lightBitmap, Edit_Activity.this.changedimage.getWidth(), Edit_Activity.this.changedimage.getHeight(), false);
                }
                // Step-to-alpha table for the light: 1→20, 2→100, 3→170, 4→120, 5→225, 6→255. Step
                // 0 and values above 6 keep the asset's own alpha.
                if (!(Edit_Activity.this.textureProgress == 0 || Edit_Activity.this.lightBitmap == null)) {
                    switch (Edit_Activity.this.textureProgress) {
                        case 1:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 20);
                            break;
                        case 2:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 100);
                            break;
                        case 3:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 170);
                            break;
                        case 4:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 120);
                            break;
                        case 5:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 225);
                            break;
                        case 6:
                            Edit_Activity.this.lightBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.lightBitmap, 255);
                            break;
                    }
                }
            }
            if (Edit_Activity.this.overlayPos != 0) {
                // Like the light, the overlay is reloaded each pass and scaled to changedimage, or
                // to origBitmap when changedimage is null.
                Edit_Activity.this.overlayBitmap = Edit_Activity.this.imageLoader.loadImageSync("assets://" + Edit_Activity.this.getString(R.string.overlayimgpath) + "/" + Edit_Activity.this.overlayArray[Edit_Activity.this.overlayPos]);
                if (Edit_Activity.this.changedimage != null) {
                    Edit_Activity.this.overlayBitmap = Bitmap.createScaledBitmap(Edit_Activity.this.overlayBitmap, Edit_Activity.this.changedimage.getWidth(), Edit_Activity.this.changedimage.getHeight(), false);
                } else {
                    Edit_Activity.this.overlayBitmap = Bitmap.createScaledBitmap(Edit_Activity.this.overlayBitmap, Edit_Activity.origBitmap.getWidth(), Edit_Activity.origBitmap.getHeight(), false);
                }
                // Overlay step-to-alpha table: 1→20, 2→100, 3→170, 4→200, 5→225, 6→255. Step 0
                // keeps the asset's alpha.
                if (Edit_Activity.this.overlayProgress != 0 && Edit_Activity.this.overlayBitmap != null) {
                    switch (Edit_Activity.this.overlayProgress) {
                        case 1:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 20);
                            break;
                        case 2:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 100);
                            break;
                        case 3:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 170);
                            break;
                        case 4:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 200);
                            break;
                        case 5:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 225);
                            break;
                        case 6:
                            Edit_Activity.this.overlayBitmap = Edit_Activity.this.makeTransparent(Edit_Activity.this.overlayBitmap, 255);
                            break;
                    }
                }
            }
            if (Edit_Activity.this.framePos != 0) {
                // The frame is scaled to the base size so it lines up with the composed image in
                // FilterGroupGlobal.
                Edit_Activity.this.frmBmp = Edit_Activity.this.imageLoader.loadImageSync("assets://" + Edit_Activity.this.getString(R.string.frameimgpath) + "/" + Edit_Activity.this.frameArray[Edit_Activity.this.framePos]);
                if (Edit_Activity.this.changedimage != null) {
                    Edit_Activity.this.frmBmp = Bitmap.createScaledBitmap(Edit_Activity.this.frmBmp, Edit_Activity.this.changedimage.getWidth(), Edit_Activity.this.changedimage.getHeight(), false);
                } else {
                    Edit_Activity.this.frmBmp = Bitmap.createScaledBitmap(Edit_Activity.this.frmBmp, Edit_Activity.origBitmap.getWidth(), Edit_Activity.origBitmap.getHeight(), false);
                }
            }
            if (Edit_Activity.this.filterPos != 0) {
                Edit_Activity.this.fx_filters = new FilterFromJson(Edit_Activity.this.context, "config/" + Edit_Activity.this.configFilterArray[Edit_Activity.this.filterPos]).createFiltreFromJson();
            }
        }

        public Void doInBackground(Void... avoid) {
            // Only takes a reference to changedimage; no pixels are processed on the worker
            // thread.
            this.bmp = Edit_Activity.this.changedimage;
            return null;
        }

        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Base choice: processed from a retouch when present, otherwise changedimage,
            // otherwise origBitmap.
            if (Edit_Activity.this.processed != null) {
                Edit_Activity.this.globalImage = Edit_Activity.this.FilterGroupGlobal(Edit_Activity.this.lightBitmap, Edit_Activity.this.overlayBitmap, Edit_Activity.this.fx_filters, Edit_Activity.this.processed);
            } else if (Edit_Activity.this.changedimage != null) {
                Edit_Activity.this.globalImage = Edit_Activity.this.FilterGroupGlobal(Edit_Activity.this.lightBitmap, Edit_Activity.this.overlayBitmap, Edit_Activity.this.fx_filters, Edit_Activity.this.changedimage);
            } else {
                Edit_Activity.this.globalImage = Edit_Activity.this.FilterGroupGlobal(Edit_Activity.this.lightBitmap, Edit_Activity.this.overlayBitmap, Edit_Activity.this.fx_filters, Edit_Activity.origBitmap);
            }
            // The blur is built from the new globalImage, so it follows the latest effects at the
            // same touch point and radius.
            if (Edit_Activity.this.blurOvalApplyFlag) {
                Edit_Activity.this.applyBlur();
            }
            if (Edit_Activity.this.blurOvalApplyFlag) {
                Edit_Activity.this.setImage(Edit_Activity.this.globalOvalBlurBmp, true);
            } else {
                Edit_Activity.this.setImage(Edit_Activity.this.globalImage, true);
            }
            // The busy dialog is dismissed here even when this task did not show it.
            Edit_Activity.this.Save_Image.dismiss();
        }
    }

    /**
     * Chains an overlay blend with the lightBitmap field (when non-null), a lighten blend with
     * overlay (added even when overlay is null), and the fx preset if there is one. It then runs
     * the chain on processed, or on input when there is no processed bitmap. The brushBitmap
     * parameter is not read. When frmBmp is set, the frame is drawn over the result on a new
     * ARGB_4444 canvas sized to changedimage, or to origBitmap when changedimage is null.
     */
    public Bitmap FilterGroupGlobal(Bitmap brushBitmap, Bitmap overlay, GPUImageFilterGroup fxfilters, Bitmap input) {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        if (this.lightBitmap != null) {
            GPUImageOverlayBlendFilter ovbFilter = new GPUImageOverlayBlendFilter();
            ovbFilter.setBitmap(this.lightBitmap);
            group.addFilter(ovbFilter);
        }
        GPUImageLightenBlendFilter mBlend = new GPUImageLightenBlendFilter();
        mBlend.setBitmap(overlay);
        group.addFilter(mBlend);
        if (fxfilters != null) {
            group.addFilter(fxfilters);
        }
        GPUImage mGPUImage = new GPUImage(this.context);
        // The group is also stored in mFilter, which the seek-bar helpers overwrite with their own
        // filters.
        this.mFilter = group;
        mGPUImage.setImage(input);
        // The first setImage is replaced here whenever a retouch result exists, so retouching
        // overrides the input argument.
        if (this.processed != null) {
            mGPUImage.setImage(this.processed);
        } else {
            mGPUImage.setImage(input);
        }
        mGPUImage.setFilter(this.mFilter);
        Bitmap bmOverlay = mGPUImage.getBitmapWithFilterApplied();
        // Without a frame, the GPU output is returned directly at full colour depth.
        if (this.frmBmp == null) {
            return bmOverlay;
        }
        Bitmap bmpTransparent = this.changedimage == null ? Bitmap.createBitmap(origBitmap.getWidth(), origBitmap.getHeight(), Bitmap.Config.ARGB_4444) : Bitmap.createBitmap(this.changedimage.getWidth(), this.changedimage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmpTransparent);
        canvas.drawBitmap(bmOverlay, 0.0f, 0.0f, null);
        canvas.drawBitmap(this.frmBmp, 0.0f, 0.0f, null);
        return bmpTransparent;
    }

    /**
     * Adds a sticker layer on top of the image, with the next counter value as its id. Closing the
     * sticker removes it from its parent, and tapping it brings it to the front and deselects
     * every layer.
     */
    public void AddClipArt(JSONResponse.ClipArtEntity entity) {
        final ClipArt ivSticker = new ClipArt(this.context, this.utils);
        ivSticker.setClipArtEntity(entity);
        this.counter++;
        ivSticker.setId(this.counter);
        this.rl_add_sticker.addView(ivSticker);
        ivSticker.setOnClipArtListner(new ClipArt.ClipArtListner() {
            public void onSingleTaped(View view) {
            }

            public void onEditClicked(String name, View view) {
                Log.e(getClass().getSimpleName(), "Edit Clicked");
            }

            public void onClosed(View view) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            public void onDoubleTapped(View view) {
            }
        });
        ivSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ivSticker.bringToFront();
                Edit_Activity.this.disableAll();
            }
        });
    }

    /**
     * Clears all selection state: hides the sticker grid, sets selectedView to -1, and has each
     * sticker and text layer drop its own selection UI. Children of other types are skipped.
     */
    public void disableAll() {
        this.hl_stickers.setVisibility(View.GONE);
        this.selectedView = -1;
        int childCount = this.rl_add_sticker.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.rl_add_sticker.getChildAt(i);
            if (childAt instanceof ClipArt) {
                ((ClipArt) childAt).disableAll();
            } else if (childAt instanceof TextArtView) {
                ((TextArtView) childAt).disableAll();
            }
        }
    }

    /**
     * Deselects everything, then adds a fully opaque text layer with the next id and makes it the
     * selected one. Tapping the layer later selects it again, after the others are deselected.
     */
    public void AddTextArt(JSONResponse.TextArtEntity textArtEntity) {
        disableAll();
        this.textArtView = new TextArtView(this.context, this.utils);
        this.textArtView.setTextArtEntity(textArtEntity);
        this.textArtView.setTextAlpha(1.0f);
        this.counter++;
        this.textArtView.setId(this.counter);
        this.rl_add_sticker.addView(this.textArtView);
        this.rl_add_sticker.setAlpha(1.0f);
        this.textArtView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Edit_Activity.this.disableAll();
                Edit_Activity.this.selectedView = v.getId();
            }
        });
        this.selectedView = this.counter;
    }

    public void onDestroy() {
        super.onDestroy();
        this.Save_Image.dismiss();
    }

    /**
     * Maps the light seek step to an opacity of 0.2, 0.4, 0.6, 0.8, 0.9 or 1.0 for steps 1 to 6,
     * and renders lightBitmap through it. Any other step leaves the group empty, so the bitmap is
     * rendered with no filter added. lightBitmap must be non-null.
     */
    public Bitmap applyLightSeekChanger(int position) {
        GPUImageFilterGroup mGroup = new GPUImageFilterGroup();
        GPUImageOpacityFilter opacityFilter = null;
        switch (position) {
            case 1:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(0.2f);
                mGroup.addFilter(opacityFilter);
                break;
            case 2:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(0.4f);
                mGroup.addFilter(opacityFilter);
                break;
            case 3:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(0.6f);
                mGroup.addFilter(opacityFilter);
                break;
            case 4:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(0.8f);
                mGroup.addFilter(opacityFilter);
                break;
            case 5:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(0.9f);
                mGroup.addFilter(opacityFilter);
                break;
            case 6:
                opacityFilter = new GPUImageOpacityFilter();
                opacityFilter.setOpacity(1.0f);
                mGroup.addFilter(opacityFilter);
                break;
        }
        GPUImage mGPUImage = new GPUImage(this.context);
        this.mFilter = mGroup;
        mGPUImage.setImage(this.lightBitmap);
        mGPUImage.setFilter(this.mFilter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Maps the overlay seek step to contrast 0, 20, 40, 60, 80 or 100 for steps 1 to 6, and
     * renders overlayBitmap through it. Step 0 keeps the contrast of 0 set in the constructor.
     */
    public Bitmap applyOverlaySeekChanger(int position) {
        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(0.0f);
        switch (position) {
            case 1:
                contrastFilter.setContrast(0.0f);
                break;
            case 2:
                contrastFilter.setContrast(20.0f);
                break;
            case 3:
                contrastFilter.setContrast(40.0f);
                break;
            case 4:
                contrastFilter.setContrast(60.0f);
                break;
            case 5:
                contrastFilter.setContrast(80.0f);
                break;
            case 6:
                contrastFilter.setContrast(100.0f);
                break;
        }
        GPUImage mGPUImage = new GPUImage(this.context);
        this.mFilter = contrastFilter;
        mGPUImage.setImage(this.overlayBitmap);
        mGPUImage.setFilter(this.mFilter);
        return mGPUImage.getBitmapWithFilterApplied();
    }

    /**
     * Draws src onto a new fully transparent ARGB_8888 bitmap with the paint alpha set to value (0
     * to 255). The paint alpha multiplies each pixel's own alpha. Example: with value 120, an
     * opaque pixel ends near alpha 120 and a pixel at 128 ends near 60.
     */
    public Bitmap makeTransparent(Bitmap src, int value) {
        Bitmap transBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(transBitmap);
        myCanvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(value);
        myCanvas.drawBitmap(src, 0.0f, 0.0f, paint);
        return transBitmap;
    }

    private class SaveImage extends AsyncTask<Void, Void, Void> {
        private SaveImage() {
        }

        /**
         * Selection handles are cleared before the snapshot, so they don't appear in the saved
         * picture.
         */
        public void onPreExecute() {
            super.onPreExecute();
            Edit_Activity.this.Save_Image.show();
            Edit_Activity.this.disableAll();
        }

        // A failed save cancels the task, so only a written picture is reported as saved.
        public Void doInBackground(Void... params) {
            // The saved picture is a render of resize_layout, meaning the displayed image plus all
            // sticker and text layers, not the full-resolution bitmap.
            if (Edit_Activity.this.aisCommon.saveBitmapToGallery(Edit_Activity.this.aisCommon.getBitmapFromView(Edit_Activity.this.resize_layout)) == null) {
                cancel(false);
            }
            return null;
        }

        /**
         * Runs only when the task was not cancelled, so the "saved" toast follows a successful
         * write.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            Edit_Activity.this.Save_Image.dismiss();
            Edit_Activity.this.displayToast(Edit_Activity.this.getString(R.string.saved));
        }

        /**
         * A failed save only closes the busy dialog, with no message.
         */
        public void onCancelled() {
            super.onCancelled();
            Edit_Activity.this.Save_Image.dismiss();
        }
    }

    /**
     * Rounds dp times screen density to whole pixels. Example: 24 dp at density 2.75 gives 66 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(context.getResources().getDisplayMetrics().density * ((float) dp));
    }

    // Partial Fisher-Yates shuffle: the last n elements of the list become the random pick.
    public static <E> List<E> pickNRandomElements(List<E> list, int n, Random r) {
        int length = list.size();
        // Asking for more elements than the list holds returns null. n of 0 returns an empty
        // sub-list.
        if (length < n) {
            return null;
        }
        // Example: length 5 and n 2. Index 4 swaps with a random index from 0 to 4, then index 3
        // with one from 0 to 3, and indices 3 and 4 are returned. The input list is reordered in
        // place, and the result is a view onto it.
        for (int i = length - 1; i >= length - n; i--) {
            Collections.swap(list, i, r.nextInt(i + 1));
        }
        return list.subList(length - n, length);
    }

    public static <E> List<E> pickNRandomElements(List<E> list, int n) {
        // Uses the calling thread's ThreadLocalRandom, so no Random has to be created or shared.
        return pickNRandomElements(list, n, ThreadLocalRandom.current());
    }
}
