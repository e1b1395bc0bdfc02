// Stand-in for CameraView's (com.otaliastudios:cameraview) CameraException, with the CameraView stand-in.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public CameraException(Throwable cause) {
        super(cause);
    }
}
