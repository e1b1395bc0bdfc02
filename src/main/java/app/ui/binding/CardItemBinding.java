package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Like IconLabelBinding, but the root is a CardView, so getRoot casts back only to CardView.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * Each parameter has a distinct type, so a misordered call does not compile.
     */
    public CardItemBinding(@NonNull CardView rootView, @NonNull ImageView icon,
                           @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
