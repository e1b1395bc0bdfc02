/*
 * Typed holder for the item_permission layout: a ConstraintLayout root with an icon ImageView and
 * a label TextView. inflate inflates the layout and passes its root to bind. bind checks the
 * ivIcon, tvText and tvTitle IDs in that order and throws NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvavo.captain.R;

public final class ImageLabelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * Argument order is icon, two TextViews, then root. The label field is taken from the third
     * argument.
     */
    public ImageLabelBinding(@NonNull ImageView icon, @NonNull TextView labelText,
                            @NonNull TextView label, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // attachToParent is not passed to the inflater; the view is added by hand instead. That
        // needs a non-null parent, otherwise addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageLabelBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the ID that was not
        // found, for the shared error path below.
        missingId: {
            id = R.id.ivIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            // The label field is filled from tvTitle.
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The cast requires the layout's top-level element to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
            return new ImageLabelBinding(icon, labelText, label, (ConstraintLayout) rootView);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
