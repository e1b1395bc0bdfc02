/*
 * Binds one row of the notification list. inflate builds the row from item_notification and passes
 * it to bind, which looks up each child by id and fails when one is absent. Only then does the
 * private constructor keep the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvavo.captain.R;

/**
 * Binding for a row of the notification list (item_notification): the day header and its line,
 * title, message, time and three action buttons.
 */
public final class ItemNotificationBinding implements ViewBinding {
    /**
     * Private, reached through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView act1;

    @NonNull
    public final TextView act2;

    @NonNull
    public final TextView act3;

    @NonNull
    public final TextView separator;

    /**
     * The one child kept as a plain View; the rest are TextViews.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemDate;

    @NonNull
    public final TextView itemMsg;

    private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView act1,
                                    @NonNull TextView act2, @NonNull TextView act3,
                                    @NonNull TextView separator, @NonNull View line,
                                    @NonNull TextView itemTitle, @NonNull TextView itemDate,
                                    @NonNull TextView itemMsg) {
        this.rootView = rootView;
        this.act1 = act1;
        this.act2 = act2;
        this.act3 = act3;
        this.separator = separator;
        this.line = line;
        this.itemTitle = itemTitle;
        this.itemDate = itemDate;
        this.itemMsg = itemMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand when attachToParent is true, so parent must
        // be non-null in that case.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Fails fast, naming the view, when the layout lacks one of the row's views. */
    @NonNull
    public static ItemNotificationBinding bind(@NonNull View root) {
        // The order of ids matches the constructor's arguments: views[4] is R.id.line, passed
        // uncast, while every other index is cast to TextView.
        int[] ids = {R.id.act1, R.id.act2, R.id.act3, R.id.separator, R.id.line, R.id.item_title,
            R.id.item_date, R.id.item_msg};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full name of the missing id, which goes into the
                // exception text.
                String missingId = root.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root itself must be a ConstraintLayout, or this cast throws.
        return new ItemNotificationBinding((ConstraintLayout) root, (TextView) views[0],
            (TextView) views[1], (TextView) views[2], (TextView) views[3], views[4],
            (TextView) views[5], (TextView) views[6], (TextView) views[7]);
    }
}
