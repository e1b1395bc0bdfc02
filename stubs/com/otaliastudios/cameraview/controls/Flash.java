// Stand-in for CameraView's (com.otaliastudios:cameraview) Flash, with the camera device stand-in below.
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF,
    ON,
    AUTO,
    TORCH
}
