package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a status panel with an outer ConstraintLayout, an inner ConstraintLayout, an icon and two
 * texts.
 */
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

    /**
     * rootView and innerContainer share a type, as do titleText and subtitleText, so keep this
     * argument order.
     */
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
}
