/*
 * Typed holder for the activity_mandatory_permissions layout. It holds a ConstraintLayout root, a
 * button, an inner ConstraintLayout, a message TextView, a RecyclerView, a checkbox and a second
 * TextView. inflate creates the layout and hands its root to bind. bind resolves the six children
 * in a fixed order and either returns a fully populated holder or throws NullPointerException
 * naming the first missing ID. The field names differ from the layout IDs, so bind is where the
 * mapping between them lives.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvavo.captain.R;

public final class CheckableListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the btnAllow ID.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout innerContainer;

    /**
     * Filled from permissionsMessage.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatCheckBox checkBox;

    /**
     * Filled from text_tnc; the checkbox above comes from t_n_c_checkbox.
     */
    @NonNull
    public final TextView footerText;

    public CheckableListBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                               @NonNull ConstraintLayout innerContainer, @NonNull TextView titleText,
                               @NonNull RecyclerView itemList, @NonNull AppCompatCheckBox checkBox,
                               @NonNull TextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.innerContainer = innerContainer;
        this.titleText = titleText;
        this.itemList = itemList;
        this.checkBox = checkBox;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root has no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params only. If
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_mandatory_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckableListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and stop at the first miss, so when several views are absent
        // only the earliest is reported. id is reassigned before each lookup so that the error
        // path knows which one failed.
        missingId: {
            id = R.id.btnAllow;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.permission_item_container;
            ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
            if (innerContainer == null) {
                break missingId;
            }

            id = R.id.permissionsMessage;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recyclerViewPermissions;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // For example, if the first three children are found but t_n_c_checkbox is absent, the
            // block is left here and the message ends with that ID's name.
            id = R.id.t_n_c_checkbox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.text_tnc;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top-level element must be one,
            // otherwise ClassCastException is thrown.
            return new CheckableListBinding((ConstraintLayout) rootView, button, innerContainer, titleText, itemList, checkBox,
                footerText);
        }
        // This is reachable only through a break, so id names the first missing child. The message
        // joins a fixed prefix with the full resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
