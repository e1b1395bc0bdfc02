/*
 * Typed holder for the detail_row layout: a ConstraintLayout root with three TextViews and four
 * ImageViews. Its single inflate method does the lookups itself, with no separate bind method and
 * no attach option. Each child is found by ID in turn. A NullPointerException naming the first
 * missing ID stops the build.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvavo.captain.R;

public final class DetailRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound to component_addr.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound to component_amt.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Bound to component_call.
     */
    @NonNull
    public final ImageView iconA;

    /**
     * Bound to component_directions.
     */
    @NonNull
    public final ImageView iconB;

    /**
     * Bound to component_image.
     */
    @NonNull
    public final ImageView iconC;

    /**
     * Bound to component_name.
     */
    @NonNull
    public final TextView valueText;

    /**
     * Bound to component_open.
     */
    @NonNull
    public final ImageView trailingIcon;

    public DetailRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull ImageView iconA,
                            @NonNull ImageView iconB, @NonNull ImageView iconC,
                            @NonNull TextView valueText, @NonNull ImageView trailingIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.valueText = valueText;
        this.trailingIcon = trailingIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // The layout is inflated but never attached, even when parent is non-null. parent only
        // supplies layout params, so the caller must add getRoot() to a container itself.
        View root = inflater.inflate(R.layout.detail_row, parent, false);

        // Each check throws at once instead of breaking to a shared path. The first missing ID in
        // this order, from component_addr to component_open, is the one reported.
        int id = R.id.component_addr;
        TextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.component_amt;
        TextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // For example, if component_addr and component_amt resolve but component_call does not,
        // the exception is raised here and names component_call.
        id = R.id.component_call;
        ImageView iconA = ViewBindings.findChildViewById(root, id);
        if (iconA == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.component_directions;
        ImageView iconB = ViewBindings.findChildViewById(root, id);
        if (iconB == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.component_image;
        ImageView iconC = ViewBindings.findChildViewById(root, id);
        if (iconC == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.component_name;
        TextView valueText = ViewBindings.findChildViewById(root, id);
        if (valueText == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.component_open;
        ImageView trailingIcon = ViewBindings.findChildViewById(root, id);
        if (trailingIcon == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casting root to ConstraintLayout requires the layout's top-level element to be one.
        // Arguments must follow the constructor order, where three ImageViews sit side by side and
        // a swap would still compile.
        return new DetailRowBinding((ConstraintLayout) root, titleText, subtitleText, iconA, iconB, iconC,
            valueText, trailingIcon);
    }
}
