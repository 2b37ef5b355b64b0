// Stand-in for org.wysaid.camera.CameraInstance (CGE library's camera device holder, not served here;
// the host has no camera): it keeps the focus mode it is given.
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;
    private String focusMode;

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }
}
