/*
 * A full-size RelativeLayout cell that shows a plus icon until an image is chosen, then swaps it
 * for a GestureImageview showing that image. Taps on the icon and double taps on the image are
 * passed to a ZoomLayoutListner, which must be set before either can happen. An image arrives in
 * one of two ways. setImage(Uri) loads it with ImageLoader and hands it to the current IMAGEBean.
 * setImageBeanEntity first sizes and positions the layout from a bean and then shows that bean's
 * bitmap. setImage(Uri) needs setImageBeanEntity to have run first, since its load callback writes
 * into imageBean.
 */
package brimetia.camera.dslr.free.hdcamera.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import brimetia.camera.dslr.free.hdcamera.R;
import brimetia.camera.dslr.free.hdcamera.utils.ChildViewData;
import brimetia.camera.dslr.free.hdcamera.utils.Utils;

import java.io.Serializable;

public class ZoomLayout extends RelativeLayout implements Serializable {
    private static final long serialVersionUID = 1L;
    Context context;
    Utils utils;
    /**
     * Kept as a field so the click listener below can pass this layout to onImagePick, because
     * inside that anonymous class `this` is the listener.
     */
    RelativeLayout layGroup = this;
    public GestureImageview zoomimageVew;
    public ImageView ivPick;
    private ZoomLayoutListner zoomLayoutListner;

    public ZoomLayout(Context context) {
        super(context);
        this.context = context;
        // Shared by this layout and the image view, so both fill their parent; setLayoutWH later
        // replaces this layout's own params with a fixed size.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        zoomimageVew = new GestureImageview(context);
        zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
        zoomimageVew.setVisibility(View.GONE);
        zoomimageVew.setLayoutParams(params);
        zoomimageVew.onDoubleTapListner(new GestureImageview.onDoubleTap() {
            @Override
            public void gettouchEvent() {

            }

            @Override
            public void getDoubleTapEvent() {
                // Reports this layout's view id, so a listener that holds several layouts can tell
                // which one was double tapped.
                zoomLayoutListner.onDoubleTapped(ZoomLayout.this.getId());
            }
        });
        ivPick = new ImageView(context);
        ivPick.setImageResource(R.drawable.ic_plus);
        ivPick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                zoomLayoutListner.onImagePick(layGroup);

            }
        });
        // children are added once the layout has been measured, so the pick icon can be sized from its width
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // getWidth() is read when the runnable runs: a layout 800 px wide gives a 100 x
                // 100 px icon, and a layout not yet laid out gives 0.
                ivPick.setLayoutParams(new LayoutParams(ZoomLayout.this.getWidth() / 8, ZoomLayout.this.getWidth() / 8));
                addView(zoomimageVew);
                addView(ivPick);

            }
        }, 100);
        setGravity(Gravity.CENTER);
    }

    Bitmap bitmap;

    /**
     * Only setImage(Uri) assigns this field; the setImageBeanEntity path leaves it unchanged, so
     * it stays null until a URI load completes.
     */
    public Bitmap getImage() {
        return bitmap;
    }

    ChildViewData.IMAGEBean imageBean;

    public void setImage(Uri uri) {
        ImageLoader.getInstance().loadImage(uri.toString(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            // A failed or cancelled load changes nothing, so the pick icon stays visible and
            // getImage() keeps its earlier value.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmap = loadedImage;
                // View.post queues the swap on the UI thread, where view changes have to happen.
                zoomimageVew.post(new Runnable() {

                    @Override
                    public void run() {
                        ivPick.setVisibility(View.GONE);
                        zoomimageVew.setVisibility(View.VISIBLE);
                        zoomimageVew.setImageBitmap(bitmap, true);
                        // imageBean must already be set through setImageBeanEntity, because the
                        // new bitmap is handed to it here.
                        imageBean.setBitmap(context, bitmap);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }


    public interface ZoomLayoutListner {
        void onImagePick(View layout);

        void onDoubleTapped(int id);
    }

    /**
     * Gives the layout a fixed pixel size and places it by margins inside its RelativeLayout
     * parent. For example, width 300, height 200, left 40 and top 60 give a 300 x 200 px box that
     * is 40 px from the parent's left and 60 px from its top.
     */
    private void setLayoutWH(int width, int height, int left, int top) {
        // WRAP_CONTENT is only a start: width and height are overwritten at once with the bean's
        // size and position.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        params.leftMargin = left;
        params.topMargin = top;
        ZoomLayout.this.setLayoutParams(params);
        ZoomLayout.this.invalidate();
    }

    /**
     * Shows the bean's stored bitmap; if getBitmap returns null, nothing changes and the pick icon
     * stays.
     */
    private void setImage() {
        final Bitmap loadedBitmap = imageBean.getBitmap(context);
        if (loadedBitmap!= null) {
            zoomimageVew.setScaleType(ImageView.ScaleType.MATRIX);
            // The constructor's 100 ms task is posted earlier with a shorter delay, so when this
            // runs right after construction, that task has already added the views by the time
            // this 500 ms task runs.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ivPick.setVisibility(View.GONE);
                    zoomimageVew.setVisibility(View.VISIBLE);
                    zoomimageVew.setImageBitmap(loadedBitmap, true);

                }
            }, 500);
        }

    }

    public ChildViewData.IMAGEBean getImageBeanEntity() {
        return imageBean;
    }

    /**
     * The bean is stored before setLayoutWH and setImage() run, because setImage() reads it back
     * through the field.
     */
    public void setImageBeanEntity(ChildViewData.IMAGEBean imageBean) {
        this.imageBean = imageBean;
        Log.d("AddChildImageView", "From height width");
        setLayoutWH(imageBean.getWIDTH(), imageBean.getHEIGHT(), imageBean.getX(), imageBean.getY());
        setImage();
    }

    /**
     * Must be called before the user taps the icon or double taps the image, since both handlers
     * call the listener without checking it.
     */
    public void setOnZoomLayoutListner(ZoomLayoutListner listner) {
        zoomLayoutListner = listner;
    }
}
