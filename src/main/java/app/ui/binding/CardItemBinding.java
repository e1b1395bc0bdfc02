/*
 * Typed holder for the card_item layout: a CardView root with an icon ImageView and a title
 * TextView. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * each required child by ID and either builds the holder or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvavo.captain.R;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public CardItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This form has no parent, so the inflated root gets no parent-derived layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent is passed only for layout params, and the view is added by hand afterwards.
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block while id still holds the ID that was
        // not found, so one error path serves every child.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's top-level element to be a CardView; any other root
            // type throws ClassCastException.
            return new CardItemBinding((CardView) rootView, icon, title);
        }
        // This is reached only through a break. getResourceName turns the numeric ID into its full
        // resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
