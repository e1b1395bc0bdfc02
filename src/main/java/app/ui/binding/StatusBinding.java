/*
 * Typed holder for the status layout: a ConstraintLayout root with an ImageView, an inner
 * ConstraintLayout and two TextViews. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds the four children in constructor order and either returns the holder or
 * throws NullPointerException naming the first missing ID.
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

public final class StatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout innerContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public StatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                          @NonNull ConstraintLayout innerContainer, @NonNull TextView titleText,
                          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.innerContainer = innerContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // attachToParent is handled by a manual addView after inflation, so a true flag needs a
        // non-null parent, or NullPointerException follows.
        View root = inflater.inflate(R.layout.status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so a break hands the error path the name of the
        // first missing child.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // inner_container is searched for below rootView like the others. The later lookups
            // are not limited to its subtree.
            id = R.id.inner_container;
            ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
            if (innerContainer == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // All four children were found. The root cast requires the layout's top-level element
            // to be a ConstraintLayout.
            return new StatusBinding((ConstraintLayout) rootView, icon, innerContainer, titleText,
                subtitleText);
        }
        // Reached only through a break. For example, a missing subtitle_text after three
        // successful lookups produces a message ending with that ID's name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
