/*
 * Typed holder for a layout with a ConstraintLayout root, a ViewPager, a RecyclerView, a TextView,
 * a FragmentContainerView and two ImageViews. It has no inflate or bind method. Callers look up
 * the views and pass them to the constructor, which stores each one in its field.
 */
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

public final class PagerDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewPager pager;

    /**
     * Despite its name, this field is typed ImageView, not a layout container.
     */
    @NonNull
    public final ImageView container;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FragmentContainerView mapContainer;

    @NonNull
    public final ImageView avatar;

    /**
     * container and avatar are both ImageViews, so swapping them compiles but binds the wrong view.
     */
    public PagerDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager,
                              @NonNull ImageView container, @NonNull RecyclerView itemList,
                              @NonNull TextView titleText, @NonNull FragmentContainerView mapContainer,
                              @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.pager = pager;
        this.container = container;
        this.itemList = itemList;
        this.titleText = titleText;
        this.mapContainer = mapContainer;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
