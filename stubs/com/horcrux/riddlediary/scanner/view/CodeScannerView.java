// Stand-in for the code-scanner library's (com.budiyev.android:code-scanner, not served) CodeScannerView:
// the surface the camera preview is drawn on, and the camera that is showing on it.
package com.horcrux.riddlediary.scanner.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public final class CodeScannerView extends FrameLayout {
    private final SurfaceView surface;
    private Camera previewCamera;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SurfaceHolder getPreviewHolder() {
        return surface.getHolder();
    }

    /** The camera whose preview this view shows; null while no preview runs. */
    public Camera getPreviewCamera() {
        return previewCamera;
    }

    public void setPreviewCamera(Camera camera) {
        previewCamera = camera;
    }
}
