/*
 * Typed holder for a layout with a ConstraintLayout root, three AppCompatButtons, two ImageViews,
 * four TextViews and a FragmentContainerView. It has no inflate or bind method. The constructor
 * only stores the views it is given, so whoever builds it must look up each view and pass them in
 * parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FragmentContainerView fragmentHost;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final TextView footerText;

    /**
     * Several parameters share a type: three AppCompatButtons, four TextViews and two ImageViews.
     * The compiler cannot catch a swapped argument, and each view lands in the field at its
     * position.
     */
    public FragmentHostBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton,
                               @NonNull ImageView icon, @NonNull AppCompatButton secondaryButton,
                               @NonNull TextView titleText, @NonNull TextView subtitleText,
                               @NonNull FragmentContainerView fragmentHost, @NonNull TextView statusText,
                               @NonNull ImageView avatar, @NonNull AppCompatButton actionButton,
                               @NonNull TextView footerText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.fragmentHost = fragmentHost;
        this.statusText = statusText;
        this.avatar = avatar;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
