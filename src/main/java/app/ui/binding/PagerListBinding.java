package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the views of a ConstraintLayout-rooted screen with a ViewPager, a list and a fragment
 * host. Fields are final.
 */
public final class PagerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView itemList;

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
    public final TextView footerText;

    /**
     * Four TextViews and two ImageViews sit among the parameters, so argument order must follow
     * the field order. A swap compiles and binds the wrong view.
     */
    public PagerListBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager,
                             @NonNull ImageView icon, @NonNull RecyclerView itemList,
                             @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull FragmentContainerView fragmentHost, @NonNull TextView statusText,
                             @NonNull ImageView avatar, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.pager = pager;
        this.icon = icon;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.fragmentHost = fragmentHost;
        this.statusText = statusText;
        this.avatar = avatar;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root typed as View.
        return rootView;
    }
}
