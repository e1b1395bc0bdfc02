/*
 * Typed holder for a layout with a ConstraintLayout root, a back ImageView, a CodeScannerView, an
 * EditText and three more ImageView buttons. It has no inflate or bind factory. The constructor
 * stores the given views unchanged, so callers must pass the ImageViews in the order back, flash,
 * gallery, help.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.horcrux.riddlediary.scanner.view.CodeScannerView;

public final class CodeScanBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final CodeScannerView scannerView;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageView flashButton;

    @NonNull
    public final ImageView galleryButton;

    @NonNull
    public final ImageView helpButton;

    /**
     * Four parameters share the ImageView type, so swapped arguments still compile. Only position
     * decides which field each view lands in.
     */
    public CodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
                          @NonNull CodeScannerView scannerView, @NonNull EditText codeInput,
                          @NonNull ImageView flashButton, @NonNull ImageView galleryButton,
                          @NonNull ImageView helpButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.scannerView = scannerView;
        this.codeInput = codeInput;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.helpButton = helpButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
