/*
 * Typed holder for the item_walkthrough layout: a ConstraintLayout root with an ImageView and two
 * TextViews. inflate creates the layout and delegates to bind. bind looks up walk_through_image,
 * walkthrough_text and walkthrough_text2 in that order. It returns the holder when all three exist
 * and otherwise throws NullPointerException with the first missing ID's resource name.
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

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    /**
     * Parameters take the icon first and the root last, unlike the field order. The two TextViews
     * share a type, so swapping them compiles but puts text in the wrong view.
     */
    public ImageTextBinding(@NonNull ImageView icon, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // The view is added by hand after inflation, so attachToParent set to true requires a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_walkthrough, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id still set to the failed ID. For example, a
        // missing walkthrough_text2 reaches the error path after the other two succeed.
        missingId: {
            id = R.id.walk_through_image;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.walkthrough_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.walkthrough_text2;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast last, so the top-level element of the layout must be a
            // ConstraintLayout.
            return new ImageTextBinding(icon, titleText, subtitleText, (ConstraintLayout) rootView);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
