/*
 * Typed holder for the pager_list layout. It holds a ConstraintLayout root, a ViewPager, a
 * RecyclerView, a FragmentContainerView, two ImageViews and four TextViews. Both inflate overloads
 * end in bind, which checks nine child IDs in the same order as the constructor parameters. The
 * holder is built only when every ID resolves. The first lookup that returns null jumps out of the
 * labeled block, and the shared tail turns the stored ID into a NullPointerException message.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dorvavo.captain.R;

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
    public final TextView headerText;

    public PagerListBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager,
                             @NonNull ImageView icon, @NonNull RecyclerView itemList,
                             @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull FragmentContainerView fragmentHost, @NonNull TextView statusText,
                             @NonNull ImageView avatar, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.pager = pager;
        this.icon = icon;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.fragmentHost = fragmentHost;
        this.statusText = statusText;
        this.avatar = avatar;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root has no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToParent is not passed to the inflater; the view is added by hand afterwards. That
        // needs a non-null parent, otherwise addView throws NullPointerException.
        View root = inflater.inflate(R.layout.pager_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerListBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so when the block is left early it still holds the
        // ID that failed. For example, if pager and icon exist but item_list does not, the message
        // ends with id/item_list.
        missingId: {
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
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

            // The fragment host is only checked for presence here; this binding does not add any
            // fragment to it.
            id = R.id.fragment_host;
            FragmentContainerView fragmentHost = ViewBindings.findChildViewById(rootView, id);
            if (fragmentHost == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Two ImageViews are looked up, icon and avatar, and each goes into the constructor
            // slot matching its own type position. Swapping the two would still compile.
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // This is reached only when all nine lookups succeed. The root cast requires the
            // layout's top-level element to be a ConstraintLayout, else ClassCastException is
            // thrown.
            return new PagerListBinding((ConstraintLayout) rootView, pager, icon, itemList, titleText,
                subtitleText, fragmentHost, statusText, avatar, headerText);
        }
        // Only reachable through a break, so id is the first missing child in lookup order.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
