/*
 * Holds the scanner screen's already-found views as final fields, so callers reach them without
 * looking them up again. Nothing is inflated or searched here. The constructor only stores each
 * view it is given, so every argument must already be the matching non-null view. getRoot hands
 * back the same root that was passed in.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.horcrux.riddlediary.scanner.view.CodeScannerView;

/**
 * The web-page scanner screen (layout activity_captain_scanner): scanner view, manual-entry button with its
 * keyboard icon and backdrop, prompt text and the two zoom icons. CaptainScannerActivity finds the
 * views itself and builds this holder.
 */
public final class ScannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CodeScannerView codeScannerView;

    @NonNull
    public final Button enterCode;

    @NonNull
    public final ImageView imgKeyboard;

    @NonNull
    public final TextView scanText;

    @NonNull
    public final View whiteView;

    @NonNull
    public final ImageView zoomInIv;

    @NonNull
    public final ImageView zoomOutIv;

    /**
     * Arguments are positional, and three of them share the ImageView type (keyboard icon and both
     * zoom icons), so swapping two of them still compiles but wires the wrong view.
     */
    public ScannerBinding(@NonNull ConstraintLayout rootView, @NonNull CodeScannerView codeScannerView,
                          @NonNull Button enterCode, @NonNull ImageView imgKeyboard, @NonNull TextView scanText,
                          @NonNull View whiteView, @NonNull ImageView zoomInIv, @NonNull ImageView zoomOutIv) {
        this.rootView = rootView;
        this.codeScannerView = codeScannerView;
        this.enterCode = enterCode;
        this.imgKeyboard = imgKeyboard;
        this.scanText = scanText;
        this.whiteView = whiteView;
        this.zoomInIv = zoomInIv;
        this.zoomOutIv = zoomOutIv;
    }

    /**
     * Returns the stored root unchanged, typed as ConstraintLayout rather than View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
