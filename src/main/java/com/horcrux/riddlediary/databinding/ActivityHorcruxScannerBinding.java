/*
 * Gives typed access to the activity_horcrux_scanner layout. inflate builds the view tree without
 * a parent and hands it to bind, which looks up the scanner view and both zoom icons by ID before
 * it builds the binding. Callers then read the public fields, and getRoot returns the
 * ConstraintLayout root to attach.
 */
package com.horcrux.riddlediary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.horcrux.riddlediary.R;
import com.horcrux.riddlediary.scanner.view.CodeScannerView;

/** Layout activity_horcrux_scanner: the scanner view and the two zoom icons. */
public final class ActivityHorcruxScannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CodeScannerView codeScannerView;

    @NonNull
    public final ImageView zoomInIv;

    @NonNull
    public final ImageView zoomOutIv;

    private ActivityHorcruxScannerBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull CodeScannerView codeScannerView,
                                          @NonNull ImageView zoomInIv, @NonNull ImageView zoomOutIv) {
        this.rootView = rootView;
        this.codeScannerView = codeScannerView;
        this.zoomInIv = zoomInIv;
        this.zoomOutIv = zoomOutIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHorcruxScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the returned root is attached to nothing and the caller must
        // attach it.
        return bind(inflater.inflate(R.layout.activity_horcrux_scanner, null, false));
    }

    @NonNull
    public static ActivityHorcruxScannerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still holding the missing
        // ID, so all three views share one error path.
        missingId: {
            id = R.id.code_scanner_view;
            CodeScannerView codeScannerView = ViewBindings.findChildViewById(rootView, id);
            if (codeScannerView == null) {
                break missingId;
            }

            id = R.id.zoom_in_iv;
            ImageView zoomInIv = ViewBindings.findChildViewById(rootView, id);
            if (zoomInIv == null) {
                break missingId;
            }

            id = R.id.zoom_out_iv;
            ImageView zoomOutIv = ViewBindings.findChildViewById(rootView, id);
            if (zoomOutIv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new ActivityHorcruxScannerBinding((ConstraintLayout) rootView, codeScannerView, zoomInIv,
                    zoomOutIv);
        }
        // For example, a layout without zoom_out_iv reaches here with id set to R.id.zoom_out_iv,
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
