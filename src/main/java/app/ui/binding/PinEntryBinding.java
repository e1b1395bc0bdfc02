/*
 * Typed holder for a layout whose root is a LoaderContainerView, with a submit Button, a PinView
 * and two TextViews. There is no inflate or bind method, so callers pass already-found views to
 * the constructor, which stores them unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorvavo.captain.helperPackages.views.PinView;
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView;

public final class PinEntryBinding implements ViewBinding {
    @NonNull
    public final LoaderContainerView rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The two TextView parameters share a type, so swapping title and subtitle still compiles.
     */
    public PinEntryBinding(@NonNull LoaderContainerView rootView, @NonNull Button submitButton,
                            @NonNull PinView pinView, @NonNull TextView titleText,
                            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.pinView = pinView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
