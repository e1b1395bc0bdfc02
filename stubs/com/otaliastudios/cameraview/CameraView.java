// Stand-in for CameraView (com.otaliastudios:cameraview): its engines need a camera device, GL and
// surfaces that do not run here. This one drives android.hardware.Camera (under Robolectric, its shadow,
// which hands over the preview frames a run gives it): the camera is open while the lifecycle owner is
// resumed, the flash follows `flash`, and takePicture() encodes the last preview frame (NV21) as a JPEG.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements DefaultLifecycleObserver, Camera.PreviewCallback {
    private final SurfaceView surface;
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Camera camera;
    private byte[] lastFrame;
    private Camera.Size lastFrameSize;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
        if (camera != null) {
            close();
            open();
        }
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        applyFlash();
    }

    /** The camera whose preview this view shows (a run hands it frames); null while closed. */
    public Camera getPreviewCamera() {
        return camera;
    }

    /** Encodes the last preview frame as the picture; nothing is taken before the first frame. */
    public void takePicture() {
        // The real view captures a photo through its camera engine; this one converts the last
        // preview frame instead, so the picture is only as large as the preview.
        if (camera == null || lastFrame == null) return;
        int w = lastFrameSize.width, h = lastFrameSize.height;
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = lastFrame[y * w + x] & 0xff;
                int uv = w * h + (y >> 1) * w + (x & ~1);
                int v = (lastFrame[uv] & 0xff) - 128, u = (lastFrame[uv + 1] & 0xff) - 128;
                argb[y * w + x] = 0xff000000 | clamp(luma + 1.402 * v) << 16
                        | clamp(luma - 0.344 * u - 0.714 * v) << 8 | clamp(luma + 1.772 * u);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult result = new PictureResult(jpeg.toByteArray());
        mainHandler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) listener.onPictureTaken(result);
        });
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        open();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        close();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        close();
        listeners.clear();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        lastFrame = data;
        lastFrameSize = frameCamera.getParameters().getPreviewSize();
    }

    private void open() {
        if (camera != null) return;
        int wanted = facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) id = i;
            }
            if (id < 0) throw new IllegalStateException("No camera facing " + facing);
            camera = Camera.open(id);
            camera.setPreviewDisplay(surface.getHolder());
            applyFlash();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            close();
            // Listeners get the error at once, on the calling thread, while the real view posts
            // its errors to the main thread.
            for (CameraListener listener : new ArrayList<>(listeners)) listener.onCameraError(new CameraException(e));
        }
    }

    private void close() {
        lastFrame = null;
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void applyFlash() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        String mode = flash == Flash.TORCH ? Camera.Parameters.FLASH_MODE_TORCH
                : flash == Flash.ON ? Camera.Parameters.FLASH_MODE_ON
                : flash == Flash.AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
