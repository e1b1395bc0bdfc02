// Stand-in for CameraView's (com.otaliastudios:cameraview) PictureResult, with the CameraView stand-in.
package com.otaliastudios.cameraview;

/** A taken picture: JPEG bytes. */
public class PictureResult {
    private final byte[] data;

    PictureResult(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
