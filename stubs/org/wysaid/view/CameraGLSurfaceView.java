// Stand-in for org.wysaid.view.CameraGLSurfaceView (CGE library's OpenGL camera preview, not served here;
// the host has neither a camera nor OpenGL): a plain view that keeps its filter config, flash mode
// (refusing, as a camera does, a mode it doesn't list), facing, fit and picture size. takePicture
// hands a frame of the picture size to the callback on the main thread, and a focus request reports
// failure, as there is no camera to focus.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.wysaid.camera.CameraInstance;

import java.util.Arrays;
import java.util.List;

public class CameraGLSurfaceView extends FrameLayout {

    private String filterConfig = "";
    private static final List<String> FLASH_MODES = Arrays.asList(Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
    private String flashLightMode;
    private boolean cameraBackForward = true;
    private boolean fitFullView;
    private int pictureWidth = 1024;
    private int pictureHeight = 1024;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public boolean setFlashLightMode(String mode) {
        if (!FLASH_MODES.contains(mode)) {
            return false;
        }
        this.flashLightMode = mode;
        return true;
    }

    public String getFlashLightMode() {
        return flashLightMode;
    }

    public void presetCameraForward(boolean isBackForward) {
        this.cameraBackForward = isBackForward;
    }

    public void switchCamera() {
        cameraBackForward = !cameraBackForward;
    }

    public boolean isCameraBackForward() {
        return cameraBackForward;
    }

    public void setFitFullView(boolean fit) {
        this.fitFullView = fit;
    }

    public boolean isFitFullView() {
        return fitFullView;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        this.pictureWidth = width;
        this.pictureHeight = height;
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void focusAtPoint(float x, float y, final Camera.AutoFocusCallback focusCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                focusCallback.onAutoFocus(false, null);
            }
        });
    }

    public void takePicture(final TakePictureCallback photoCallback, Camera.ShutterCallback shutterCallback, String config, float intensity, boolean isFrontMirror) {
        final Bitmap bmp = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                photoCallback.takePictureOK(bmp);
            }
        });
    }

    public void release(ReleaseOKCallback callback) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public interface TakePictureCallback {

        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {

        void releaseOK();
    }
}
