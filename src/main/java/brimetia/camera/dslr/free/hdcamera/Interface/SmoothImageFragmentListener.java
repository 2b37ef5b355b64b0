/*
 * Callbacks for an edit session's start and end and for changes to smooth and white strength.
 */
package brimetia.camera.dslr.free.hdcamera.Interface;

public interface SmoothImageFragmentListener {
    void OnEditCompleted();

    void onEditStarted();

    void onSmoothChanged(float strength);

    void onWhiteChanged(float strength);
}
