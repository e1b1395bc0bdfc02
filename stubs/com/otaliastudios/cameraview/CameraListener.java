// Stand-in for CameraView's (com.otaliastudios:cameraview) CameraListener, with the CameraView stand-in.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }

    public void onCameraError(CameraException exception) {
    }
}
