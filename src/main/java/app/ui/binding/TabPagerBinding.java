/*
 * Typed holder for the activity_walkthrough layout: a ConstraintLayout root with a Button, a
 * ViewPager and a TabLayout. inflate inflates the layout and passes its root to bind. bind
 * resolves btnGetStarted, view_pager and walk_through_indicator in that order. It returns the
 * holder when all three exist and otherwise throws NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvavo.captain.R;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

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

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root has no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attaching happens by hand, so
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_walkthrough, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the failed ID for the error path. For
        // example, if view_pager is missing, btnGetStarted was found but walk_through_indicator is
        // never checked.
        missingId: {
            id = R.id.btnGetStarted;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.walk_through_indicator;
            // bind only finds the TabLayout; it does not connect it to the pager.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The root cast requires the layout's top-level element to be a ConstraintLayout,
            // otherwise ClassCastException is thrown.
            return new TabPagerBinding((ConstraintLayout) rootView, button, pager, tabLayout);
        }
        // Reachable only through a break; the message joins a fixed prefix with the full resource
        // name of the missing ID.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
