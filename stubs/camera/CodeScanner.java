// Stand-in for the code-scanner library's (com.budiyev.android:code-scanner, not served) CodeScanner, as
// this app's copy of it is called: runs the back camera's preview into a CodeScannerView and decodes its
// frames with zxing (com.google.zxing:core).
package camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import callbacks.CameraCallback;
import callbacks.ErrorListener;
import callbacks.ScanResultListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.horcrux.riddlediary.scanner.view.CodeScannerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner implements Camera.PreviewCallback {
    private final Context context;
    private final CodeScannerView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Runnable autoFocusTask = this::autoFocus;

    private List<BarcodeFormat> formats = new ArrayList<>(List.of(BarcodeFormat.values()));
    private FocusMode autoFocusMode = FocusMode.SAFE;
    private long autoFocusInterval = 2000L;
    private ScanMode scanMode = ScanMode.SINGLE;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private ScanResultListener decodeCallback;
    private ErrorListener errorCallback;
    private CameraCallback cameraCallback;

    private Camera camera;
    private boolean scanning;
    private int zoom;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    /** Sets the decoder up with the formats chosen so far; setFormats sets it up again. */
    public void initialize() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
        initialize();
    }

    public void setAutoFocusMode(FocusMode mode) {
        autoFocusMode = mode;
        applyParameters();
    }

    public long getAutoFocusInterval() {
        return autoFocusInterval;
    }

    public void setAutoFocusInterval(long interval) {
        autoFocusInterval = interval;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
        applyParameters();
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        applyParameters();
    }

    public ScanResultListener getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(ScanResultListener callback) {
        decodeCallback = callback;
    }

    public ErrorListener getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(ErrorListener callback) {
        errorCallback = callback;
    }

    public CameraCallback getCameraCallback() {
        return cameraCallback;
    }

    public void setCameraCallback(CameraCallback callback) {
        cameraCallback = callback;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Pauses (false) or resumes (true) decoding of the running preview's frames. */
    public void setScanning(boolean scanning) {
        this.scanning = scanning && camera != null;
    }

    /** Whether the running preview's frames reach the decoder: false pauses them, as setScanning does. */
    public boolean isPreviewEnabled() {
        return scanning;
    }

    public void setPreviewEnabled(boolean enabled) {
        setScanning(enabled);
    }

    public int getZoom() {
        return zoom;
    }

    /** Zooms the open camera, if one is open. */
    public void setZoom(int zoom) {
        // A negative zoom is clamped to 0 here, whereas the library's setZoom throws
        // IllegalArgumentException for it.
        this.zoom = Math.max(0, zoom);
        if (camera != null) setZoom(this.zoom, camera);
    }

    /** Zooms the given camera to zoom (clamped to its maximum), smoothly where the camera can. */
    public void setZoom(int zoom, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) return;
        int target = Math.max(0, Math.min(zoom, parameters.getMaxZoom()));
        if (parameters.isSmoothZoomSupported()) {
            camera.setZoomChangeListener(new ZoomStopListener(target));
            camera.startSmoothZoom(target);
        } else {
            parameters.setZoom(target);
            camera.setParameters(parameters);
        }
    }

    /**
     * Opens the back camera and starts its preview into the view; frames are decoded as they come.
     * Without the camera permission nothing starts (the screens start it once it is granted); a camera
     * that cannot be opened goes to the error callback.
     */
    public void startPreview() {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        try {
            if (camera == null) {
                // Android's Camera sends preview frames to the looper of the thread that opened
                // it, or to the main looper if that thread has none, so onPreviewFrame decodes
                // each frame on that thread; the library's CodeScanner opens the camera and
                // decodes frames on worker threads of its own.
                camera = Camera.open(backCameraId());
                camera.setPreviewDisplay(view.getPreviewHolder());
                applyParameters();
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
            view.setPreviewCamera(camera);
            scanning = scanMode != ScanMode.PREVIEW;
        } catch (Exception e) {
            releaseResources();
            if (errorCallback != null) errorCallback.onError(e);
        }
    }

    /** Stops the preview and frees the camera; startPreview takes it again. */
    public void releaseResources() {
        mainHandler.removeCallbacks(autoFocusTask);
        scanning = false;
        view.setPreviewCamera(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (cameraCallback != null) cameraCallback.onCameraUpdate(frameCamera);
        ScanResultListener callback = decodeCallback;
        if (!scanning || callback == null || data == null) return;
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The whole preview frame is decoded as it arrives, whereas the library's CodeScanner
        // decodes only the part of the frame under the view's viewfinder.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                data, size.width, size.height, 0, 0, size.width, size.height, false)));
        Result result;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        if (scanMode == ScanMode.SINGLE) scanning = false;
        // The library calls the decode callback on its decoder thread, whereas this stub posts it
        // to the main thread.
        mainHandler.post(() -> callback.onDecoded(result));
    }

    private int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id;
        }
        throw new IllegalStateException("No back camera");
    }

    private void applyParameters() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flash = flashEnabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(flash)) parameters.setFlashMode(flash);
        List<String> focusModes = parameters.getSupportedFocusModes();
        String focus = !autoFocusEnabled ? null : autoFocusMode == FocusMode.CONTINUOUS
                ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
        if (focus != null && focusModes != null && focusModes.contains(focus)) parameters.setFocusMode(focus);
        camera.setParameters(parameters);
        mainHandler.removeCallbacks(autoFocusTask);
        if (autoFocusEnabled && autoFocusMode == FocusMode.SAFE) mainHandler.postDelayed(autoFocusTask, autoFocusInterval);
    }

    /** SAFE mode: focus again every autoFocusInterval while the camera is open. */
    private void autoFocus() {
        if (camera == null) return;
        camera.autoFocus(null);
        mainHandler.postDelayed(autoFocusTask, autoFocusInterval);
    }
}
