/*
 * Stops a camera's smooth zoom once a reported zoom value reaches a fixed threshold.
 */
package camera;

import android.hardware.Camera;

public final class ZoomStopListener implements Camera.OnZoomChangeListener {
    public final int stopZoom;
    public ZoomStopListener(int stopZoom){
        this.stopZoom = stopZoom;
    }

    @Override
    public final void onZoomChange(int zoomValue, boolean stopped, Camera cam){
        // The >= check also catches a step that skips past the threshold, e.g. stopZoom 5, value
        // 6.
        if (zoomValue >= stopZoom){
            cam.stopSmoothZoom();
        }
    }
}
