package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a ViewPager, its TabLayout and one Button under a ConstraintLayout root.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Every parameter has a distinct type, so the compiler catches a misordered call.
     */
    public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                            @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.button = button;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
