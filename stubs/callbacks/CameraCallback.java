// Stand-in for the camera callback of the code-scanner library (com.budiyev.android:code-scanner, not
// served) as this app's copy of it had it.
package callbacks;

import android.hardware.Camera;

/** Gets the open camera with each preview frame, before the frame is decoded. */
public interface CameraCallback {
    void onCameraUpdate(Camera camera);
}
