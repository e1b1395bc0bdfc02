// Stand-in for CameraView's (com.otaliastudios:cameraview) Facing, with the camera device stand-in below.
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK,
    FRONT
}
