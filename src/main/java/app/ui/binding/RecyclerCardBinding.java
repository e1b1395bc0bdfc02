/*
 * Typed holder for a ConstraintLayout root with an ImageView, a TextView and a RecyclerView. Its
 * only factory, inflate, finds the children by looping over an ID array and passes them to the
 * constructor by index. There is no separate bind step.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvavo.captain.R;

public final class RecyclerCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView itemList;

    /**
     * The root is the third parameter, between the title and the list.
     */
    public RecyclerCardBinding(@NonNull ImageView icon, @NonNull TextView titleText,
                                @NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** The agent's location-history page (layout fragment_location_tracking). */
    @NonNull
    public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_location_tracking, parent, attachToParent);
        // The array order fixes the casts below: index 0 must be the ImageView, 1 the TextView and
        // 2 the RecyclerView. Reordering the IDs without changing the casts gives a
        // ClassCastException.
        int[] ids = {R.id.backButton, R.id.locationHeader, R.id.locationRecyclerView};
        View[] views = new View[ids.length];
        // The loop stops at the first null, so when several IDs are missing only the earliest in
        // the array is reported.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new RecyclerCardBinding((ImageView) views[0], (TextView) views[1], (ConstraintLayout) root,
            (RecyclerView) views[2]);
    }
}
