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
 * The web-page scanner screen (layout 0x7f0c001d): scanner view, manual-entry button with its
 * keyboard icon and backdrop, prompt text and the two zoom icons. CaptainScannerActivity finds the
 * views itself and builds this holder.
 */
public final class ScannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CodeScannerView scannerView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final View view;

    @NonNull
    public final ImageView imageViewLeft;

    @NonNull
    public final ImageView imageViewRight;

    public ScannerBinding(@NonNull ConstraintLayout rootView, @NonNull CodeScannerView scannerView,
                          @NonNull Button button, @NonNull ImageView imageView, @NonNull TextView textView,
                          @NonNull View view, @NonNull ImageView imageViewLeft, @NonNull ImageView imageViewRight) {
        this.rootView = rootView;
        this.scannerView = scannerView;
        this.button = button;
        this.imageView = imageView;
        this.textView = textView;
        this.view = view;
        this.imageViewLeft = imageViewLeft;
        this.imageViewRight = imageViewRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
