/*
 * A draggable sticker: a RelativeLayout that shows one clip-art image with handles to delete,
 * rotate, resize, recolor and mirror it. Touch on the image moves the view by changing its
 * margins. The scale and rotate handles change its size and rotation. Each change is written back
 * into the JSONResponse.ClipArtEntity through setParams, setRotation, setColor, setAlpha and flip.
 * The fields basex/basey are shared by the drag, scale and rotate gestures and are reset on each
 * ACTION_DOWN. setClipArtEntity must run before any touch or rotate call, because every handler
 * reads or writes clipArtEntity, and the parent must be a RelativeLayout.
 */
package brimetia.camera.dslr.free.hdcamera.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.utils.JSONResponse;
import brimetia.camera.dslr.free.hdcamera.utils.Utils;

import java.io.Serializable;

/**
 * One instance is one sticker on a RelativeLayout canvas; its own layout params are its position
 * and size on that canvas.
 */
public class ClipArt extends RelativeLayout implements Serializable {

    private static final long serialVersionUID = 1L;
    public LayoutInflater mInflater;
    public JSONResponse.ClipArtEntity clipArtEntity;
    public Bitmap originalBitmap;
    /**
     * Handle views that are shown only while the sticker is selected; enableAll and disableAll
     * toggle all six together.
     */
    Button btndel, btnrot, btnscl, btnedit, btnflip, imgring;
    ImageView image;
    RelativeLayout layGroup, layBg;
    Utils utils;
    Context context;
    /**
     * While true, the drag, scale and rotate handlers consume events without acting, and delete is
     * ignored; edit and flip still respond.
     */
    boolean freeze = false;
    /**
     * Gesture scratch values. basex/basey mean something different per gesture (grab offset for
     * drag, down point for scale, start vector from pivot for rotate). They are only valid between
     * that gesture's ACTION_DOWN and its end.
     */
    int basex, basey, basew, baseh, pivx, pivy, margl, margt;
    /**
     * Rotation of the view when the current rotate gesture began; each move adds its angle to this
     * rather than to the live rotation.
     */
    float startDegree;
    String imageUri;
    DisplayImageOptions options;
    private ClipArtListner clipArtListner;

    /**
     * Inflates R.layout.clipart into this view, wires the five handle listeners and the drag
     * listener, then hides the handles.
     */
    public ClipArt(final Context context, final Utils utils) {
        super(context);

        this.context = context;
        this.utils = utils;
        // layGroup is this view itself, so every params change below moves or resizes this
        // sticker.
        layGroup = ClipArt.this;

        // Loader options for URL images: cached in memory and on disk, EXIF orientation honoured,
        // loading drawable shown meanwhile.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageOnLoading(ContextCompat.getDrawable(context, R.drawable.ic_loading))
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById below finds them.
        mInflater.inflate(R.layout.clipart, this, true);

        image = findViewById(R.id.stikerimage);

        // The tag holds the applied tint color; setColor replaces this initial 0.
        image.setTag(0);

        btndel = findViewById(R.id.close);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.zoom);
        btnedit = findViewById(R.id.edit);
        btnflip = findViewById(R.id.flip);
        imgring = findViewById(R.id.outring);

        /*
        ** Drag the clip art
         */
        image.setOnTouchListener(new View.OnTouchListener() {
            // The gesture listener returns false for both taps, so the detector is fed events but
            // triggers nothing here.
            final GestureDetector gestureDetector;

            {
                GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }
                };

                gestureDetector = new GestureDetector(context, listener);
            }

            public boolean onTouch(View view, MotionEvent event) {
                if (freeze) {
                    return freeze;
                }
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                        .getLayoutParams();

                // Masking drops the pointer-index bits so the DOWN and MOVE comparisons match
                // whichever pointer bits are set.
                int act = (event.getAction() & MotionEvent.ACTION_MASK);

                if (act == MotionEvent.ACTION_DOWN) {
                    // performClick lets a host click listener select this sticker, and the handles
                    // appear as the drag starts.
                    layGroup.performClick();
                    enableAll();
                    // Stores the finger's distance from the current margins so the grab point
                    // stays under the finger. Example: leftMargin 100 with the finger at raw X 250
                    // gives basex 150; moving to 300 sets leftMargin 150.
                    basex = (int) (event.getRawX() - parms.leftMargin);
                    basey = (int) (event.getRawY() - parms.topMargin);
                } else if (act == MotionEvent.ACTION_MOVE) {
                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();

                    // The parent is cast to RelativeLayout; another parent type throws
                    // ClassCastException here.
                    layBg = (RelativeLayout) getParent();

                    // The new left margin must lie strictly between minus half the sticker width
                    // and the parent width minus half the sticker width, so at least half stays
                    // inside. Example: parent 1000, sticker 200 gives the range (-100, 900). Out
                    // of range leaves that axis unchanged while the other axis still moves.
                    if (x_cord - basex > -(layGroup.getWidth() * 1 / 2)
                            && x_cord - basex < layBg.getWidth()
                            - layGroup.getWidth() / 2) {
                        parms.leftMargin = x_cord - basex;
                    }

                    if (y_cord - basey > -(layGroup.getHeight() * 1 / 2)
                            && y_cord - basey < layBg.getHeight()
                            - layGroup.getHeight() / 2) {
                        parms.topMargin = y_cord - basey;
                    }

                    // Large negative right and bottom margins give the view room to extend past
                    // the parent's right and bottom edges instead of being squeezed by them.
                    parms.rightMargin = -1000;
                    parms.bottomMargin = -1000;

                    layGroup.setLayoutParams(parms);

                    clipArtEntity.setParams(parms);

                }
                layGroup.invalidate();
                gestureDetector.onTouchEvent(event);
                // Returning true on ACTION_DOWN is what makes the following MOVE events arrive
                // here.
                return true;
            }

        });

        /*
        ** Scale Button
         */
        btnscl.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (freeze) {
                    return freeze;
                }
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();

                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                        .getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                        // Records the down point, the size and the margins; every move is measured
                        // against these, not against the previous move.
                        basex = x_cord;
                        basey = y_cord;

                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();

                        int size[] = new int[2];
                        layGroup.getLocationOnScreen(size);

                        margl = parms.leftMargin;
                        margt = parms.topMargin;

                        break;


                    case MotionEvent.ACTION_MOVE:

                        // Direction of the drag from the down point in degrees, folded into
                        // 0..360.
                        float rotation = (float) Math.toDegrees(Math.atan2(y_cord - basey, x_cord - basex));
                        if (rotation < 0) {
                            rotation = 360.0F + rotation;
                        }

                        int dx = x_cord - basex;
                        int dy = y_cord - basey;

                        // dy is overwritten on the next line before dx is computed, so its square
                        // is saved to keep both results based on the original drag.
                        int dySquared = dy * dy;
                        // Projects the drag onto the sticker's own rotated axes: the length is
                        // kept and the angle is taken relative to the view's rotation. Example:
                        // the sticker is rotated 90 and the finger moves straight down by 50; the
                        // relative angle is 0, so dx=50, dy=0 and only the width grows.
                        dy = (int) (Math.sqrt(dx * dx + dySquared) * Math.sin(Math.toRadians(rotation - layGroup.getRotation())));
                        dx = (int) (Math.sqrt(dx * dx + dySquared) * Math.cos(Math.toRadians(rotation - layGroup.getRotation())));

                        // Size grows by twice the projected drag, and leftMargin shifts left by
                        // dx, so the width widens by dx on each side.
                        int wh = basew + (dx * 2);
                        int hi = baseh + (dy * 2);

                        // The new width must lie strictly between one seventh and five quarters of
                        // the layout width, or neither width nor height changes. Example: layout
                        // 700 allows widths 101..874.
                        if (wh > utils.getLayoutWidth() / 7 &&
                                wh < (utils.getLayoutWidth()
                                        + (utils.getLayoutWidth() / 4))) {
                            parms.width = wh;
                            parms.height = hi;
                            parms.leftMargin = margl - dx;
                        }

                        layGroup.setLayoutParams(parms);

                        clipArtEntity.setParams(parms);

                        break;
                }

                // Fires the host's long-click listener on every event of the scale gesture.
                layGroup.performLongClick();

                Log.e("Move", "Width:+" + parms.width + " Height:" + parms.height);
                Log.d("Move", "Width:+" + clipArtEntity.getParams().width + " Height:" + clipArtEntity.getParams().height);

                layGroup.invalidate();
                return true;
            }

        });

        btnrot.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                if (freeze) {
                    return freeze;
                }
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                        .getLayoutParams();

                layBg = (RelativeLayout) getParent();

                final int[] location = new int[2];
                // Subtracts the parent's screen position so the touch point is in the same
                // coordinates as the margins.
                layBg.getLocationOnScreen(location);

                int x_cord = ((int) event.getRawX()) - location[0];
                int y_cord = ((int) event.getRawY()) - location[1];

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startDegree = layGroup.getRotation();

                        // Pivot is the sticker's center in parent coordinates, from the margins
                        // plus half this view's size.
                        pivx = parms.leftMargin + (getWidth() / 2);

                        pivy = parms.topMargin + (getHeight() / 2);
                        // for rotating the frame
                        basex = x_cord - pivx;
                        // The Y difference is flipped so that atan2 below works with Y pointing
                        // up.
                        basey = pivy - y_cord;

                        break;


                    case MotionEvent.ACTION_MOVE:

                        // degrees is the start angle minus the current angle about the pivot. With
                        // Y flipped, this is clockwise positive, the same sense as setRotation.
                        // Example: the start vector points right (0°) and the finger moves below
                        // the pivot (-90°), giving 90, a quarter turn clockwise.
                        double angle1 = Math.atan2(basey, basex);
                        double angle2 = Math.atan2(pivy - y_cord, x_cord - pivx);
                        int degrees = (int) (Math.toDegrees(angle1) - Math.toDegrees(angle2));

                        if (degrees < 0) {
                            degrees += 360;
                        }
                        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        // The sum is wrapped into 0..359. Example: start 300 plus 90 gives 390,
                        // applied as 30.
                        rotate(((float) (startDegree + degrees)) % 360);
                        break;
                }

                layGroup.invalidate();
                return true;
            }
        });

        // Only notifies the host; this listener itself does not remove the view.
        btndel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!freeze) {
                    if (clipArtListner != null) {
                        clipArtListner.onClosed(layGroup);
                    }
                }
            }
        });

        // Tells the host with a null type, then opens a circular color wheel. OK passes the chosen
        // color through utils.getColor into setColor, and cancel does nothing.
        btnedit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (clipArtListner != null) {
                    clipArtListner.onEditClicked(null, layGroup);
                }
                ColorPickerDialogBuilder.with(context)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                setColor(utils.getColor(selectedColor));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        btnflip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                flip();
            }
        });

        // New stickers start with their handles hidden until the first touch on the image.
        disableAll();
    }

    /**
     * Shrinks the view so its box matches the bitmap's aspect ratio and stays centered, then shows
     * the bitmap. The 500 ms delay lets a layout pass run first so getWidth/getHeight hold
     * measured sizes.
     */
    private void adjustSize(final Bitmap bitmap) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) layGroup
                        .getLayoutParams();
                int leftOffSet = 0, topOffSet = 0, width = 0, height = 0;

                Log.d("bitmap", "Width:" + bitmap.getWidth() + " Height:" + bitmap.getHeight());

                // The longer side of the box is kept and the other is derived from the bitmap
                // ratio. Example: box 400x300 with a 200x200 bitmap keeps height 300, width
                // becomes 300 and leftOffSet 100. For a square box, the bitmap's own orientation
                // chooses, and a square bitmap keeps the box as is.
                if (layGroup.getWidth() > layGroup.getHeight()) {

                    height = layGroup.getHeight();
                    width = (bitmap.getWidth() * height) / bitmap.getHeight();
                    leftOffSet = layGroup.getWidth() - width;
                } else {
                    if (layGroup.getWidth() < layGroup.getHeight()) {

                        width = layGroup.getWidth();
                        height = (bitmap.getHeight() * width) / bitmap.getWidth();
                        topOffSet = layGroup.getHeight() - height;
                    } else {
                        if (bitmap.getWidth() < bitmap.getHeight()) {

                            height = layGroup.getHeight();
                            width = (bitmap.getWidth() * height) / bitmap.getHeight();
                            leftOffSet = layGroup.getWidth() - width;
                        } else {
                            if (bitmap.getWidth() > bitmap.getHeight()) {

                                width = layGroup.getWidth();
                                height = (bitmap.getHeight() * width) / bitmap.getWidth();
                                topOffSet = layGroup.getHeight() - height;
                            } else {
                                width = layGroup.getWidth();
                                height = layGroup.getHeight();
                            }
                        }
                    }
                }

                Log.d("layout", "Width:" + width + " Height:" + height);

                if (width != layGroup.getWidth())
                    parms.width = width;
                if (height != layGroup.getHeight())
                    parms.height = height;
                // Half the leftover is added to both opposite margins so the shrunken box keeps
                // its center; in the example, 50 each side.
                if (topOffSet != 0) {
                    topOffSet = topOffSet / 2;
                    parms.topMargin = parms.topMargin + topOffSet;
                    parms.bottomMargin = parms.bottomMargin + topOffSet;
                }
                if (leftOffSet != 0) {
                    leftOffSet = leftOffSet / 2;
                    parms.leftMargin = parms.leftMargin + leftOffSet;
                    parms.rightMargin = parms.rightMargin + leftOffSet;
                }

                clipArtEntity.setParams(parms);
                layGroup.invalidate();
                image.setImageBitmap(bitmap);
            }
        }, 500);

    }

    /**
     * Uses the bitmap the entity already holds; otherwise loads the entity's URL with the loader.
     */
    private void setImage() {
        Bitmap bitmap = clipArtEntity.getBitmap(context);
        if (bitmap != null) {
            // FIT_XY makes the image fill the box that adjustSize fits to the bitmap's ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            adjustSize(bitmap);
        } else {
            ImageLoader.getInstance().loadImage(clipArtEntity.getUrl(), options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On a failed load, the entity's bitmap is tried again. If it is still
                            // missing, the sticker is marked editable and shows the loading
                            // drawable.
                            Bitmap bitmap = clipArtEntity.getBitmap(context);
                            if (bitmap != null) {
                                adjustSize(bitmap);
                            } else {
                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_loading);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                adjustSize(loadedImage);
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                // The downloaded bitmap is stored in the entity and its effect id
                                // is reset to -1.
                                clipArtEntity.setBitmap(context, loadedImage);
                                clipArtEntity.setEffectId(-1);
                            } else {
                                clipArtEntity.setEditable(true);
                                image.setImageResource(R.drawable.ic_loading);
                                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        image.setScaleType(scaleType);
    }

    public JSONResponse.ClipArtEntity getClipArtEntity() {
        return clipArtEntity;
    }

    /**
     * Places the sticker from saved params when the entity has them. Otherwise it converts the
     * entity's percentage size and position to pixels. It then loads the image, applies the stored
     * rotation and mirrors if flagged.
     */
    public void setClipArtEntity(JSONResponse.ClipArtEntity clipArtEntity) {
        this.clipArtEntity = clipArtEntity;

        if(clipArtEntity.getParams()!=null){
            setParams(this.clipArtEntity.getParams());
        } else {
            Log.d("AddClipArt", "From height width");
            // A 12dp border in pixels is added on both sides of the size and subtracted from the
            // position, so the entity's rectangle sits inside that border.
            float leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

            float x_position = clipArtEntity.getX_position();
            float y_position = clipArtEntity.getY_position();

            int width = (int)(utils.getPercentageRelativeToLayoutWidth(clipArtEntity.getWidth()) + (2*leftMargin));
            int height = (int)(utils.getPercentageRelativeToLayoutHeight(clipArtEntity.getHeight()) + (2*leftMargin));
            int xPosition = (int)(utils.getPercentageRelativeToLayoutWidth(x_position) - leftMargin);
            int yPosition = (int)(utils.getPercentageRelativeToLayoutHeight(y_position) - leftMargin);
            setLayoutWH(width, height, xPosition, yPosition, leftMargin);
        }

        setImage();
        rotate(clipArtEntity.getRotation());
        // The entity's flip() runs here and again inside flip(), while the image itself is
        // mirrored once.
        if(clipArtEntity.getFlip()) {
            this.clipArtEntity.flip();
            flip();
        }
    }

    /**
     * Mirrors only the image, not the handles, by toggling rotation about the vertical axis
     * between 0 and 180.
     */
    public void flip() {
        if(image.getRotationY() == 180) {
            image.setRotationY(0);
        } else {
            image.setRotationY(180);
        }
        clipArtEntity.flip();
    }

    /**
     * INVISIBLE rather than GONE keeps the handles' space in the layout, so the sticker's size
     * does not change on selection.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        btnedit.setVisibility(INVISIBLE);
        btnflip.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    public void enableAll() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        btnedit.setVisibility(VISIBLE);
        btnflip.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    public void setColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
        int color = Color.parseColor(hexColor);
        setColor(color);
    }

    /**
     * Each output RGB channel is a third of R+G+B plus the chosen color's channel, and alpha is
     * unchanged. Black pixels become the chosen color, and white ones stay white: 0.33×765 ≈ 252,
     * plus the channel, clamps to 255. The image must already have a drawable.
     */
    public void setColor(int color) {

        image.getDrawable().setColorFilter(null);
        image.getDrawable().setColorFilter(new ColorMatrixColorFilter(
                new float[]{
                        0.33f, 0.33f, 0.33f, 0.0f, Color.red(color),
                        0.33f, 0.33f, 0.33f, 0.0f, Color.green(color),
                        0.33f, 0.33f, 0.33f, 0.0f, Color.blue(color),
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                }));
        image.setTag(color);
        layGroup.performLongClick();
        clipArtEntity.setColor(utils.getColor(color));
    }

    /**
     * Stores the new bitmap in the entity, then resizes and displays it after the same delay as
     * adjustSize.
     */
    public void setImage(Bitmap bitmap) {
        clipArtEntity.setBitmap(context, bitmap);
        adjustSize(bitmap);
        layGroup.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    /**
     * Maps 0..255 to 0..1. Example: 128 becomes about 0.502.
     */
    public void adjustOpacity(int alpha) {
        float newAlpha = ((float) (alpha)) / 255.0F;
        adjustOpacity(newAlpha);

    }

    /**
     * Values outside 0..1 are ignored without any change. The entity stores the rounded 0..255
     * form, so 0.5 becomes 128.
     */
    public void adjustOpacity(float alpha) {
        /*
        * Alpha value is ranged between 0 and 1. It should be 0<=alpha<=1
        * */
        if (alpha >= 0 && alpha <= 1) {
            image.setAlpha(alpha);
            clipArtEntity.setAlpha(Math.round(255 * alpha));
        }
    }

    /**
     * Only fires the host's long-click listener; nothing in the image is reset here.
     */
    public void resetImage() {
        layGroup.performLongClick();
    }

    public float getOpacity() {
        return image.getAlpha();
    }

    /**
     * Same 0..255 scale as the entity's alpha. Example: alpha 0.5 gives 128.
     */
    public int getImageOpacity(){
        return Math.round(255 * image.getAlpha());
    }

    /**
     * Rotates the whole sticker, handles included, about its center, and records the angle in the
     * entity.
     */
    public void rotate(float rotation) {
        layGroup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        layGroup.setRotation(rotation);
        layGroup.invalidate();
        clipArtEntity.setRotation(rotation);
    }

    /**
     * Builds fresh params from pixel values; right and bottom margins are set to minus the border
     * size px.
     */
    private void setLayoutWH(int width, int height, int leftMargin, int topMargin, float px) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = layoutParams.bottomMargin = (int)-px;
        layGroup.setLayoutParams(layoutParams);
        layGroup.invalidate();
        clipArtEntity.setParams(layoutParams);
    }

    /**
     * The same params object becomes both the view's params and the entity's, so later in-place
     * edits affect both.
     */
    private void setParams(RelativeLayout.LayoutParams layoutParams) {
        layGroup.setLayoutParams(layoutParams);
        layGroup.invalidate();
        clipArtEntity.setParams(layoutParams);
    }

    public void setOnClipArtListner(ClipArtListner onClipArtListner) {
        clipArtListner = onClipArtListner;
    }

    /**
     * Callbacks to the host; onClosed comes from the delete handle and onEditClicked, with a null
     * type, from the edit handle.
     */
    public interface ClipArtListner {
        public void onSingleTaped(View clipArt);

        public void onDoubleTapped(View clipArt);

        public void onClosed(View clipArt);

        public void onEditClicked(String type, View clipArt);
    }
}
