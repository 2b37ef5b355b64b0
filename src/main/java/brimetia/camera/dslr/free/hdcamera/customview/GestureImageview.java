package brimetia.camera.dslr.free.hdcamera.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of a ZoomLayout cell: pinch to zoom and drag move the image through its matrix; a
 * touch and a double tap are reported to the onDoubleTap listener.
 */
public class GestureImageview extends AppCompatImageView {
    Matrix matrix = new Matrix();
    onDoubleTap doubleTap;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    boolean dragging;
    float lastX, lastY;
    Bitmap fitBitmap;

    public GestureImageview(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                doubleTap.getDoubleTapEvent();
                return true;
            }
        });
    }

    public interface onDoubleTap {
        void gettouchEvent();

        void getDoubleTapEvent();
    }

    public void onDoubleTapListner(onDoubleTap listner) {
        doubleTap = listner;
    }

    /**
     * Sets the image with a fresh matrix; with fit, the image is scaled into the view and centred,
     * once the view has its size.
     */
    public void setImageBitmap(Bitmap bitmap, boolean fit) {
        super.setImageBitmap(bitmap);
        matrix.reset();
        fitBitmap = fit ? bitmap : null;
        fitToSize();
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToSize();
        setImageMatrix(matrix);
    }

    /** Applies a fit that was asked for, if the view has a size yet. */
    private void fitToSize() {
        if (fitBitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, fitBitmap.getWidth(), fitBitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            fitBitmap = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doubleTap.gettouchEvent();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger pinches; dragging waits for the next first touch
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
