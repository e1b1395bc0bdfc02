package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a checkable list screen with two ConstraintLayouts: the root and an inner container.
 */
public final class CheckableListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ConstraintLayout innerContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final TextView footerText;

    /**
     * rootView and innerContainer are both ConstraintLayouts, and titleText and footerText are
     * both TextViews. Swaps compile, so keep this order.
     */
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
        // Returns the outer ConstraintLayout, not innerContainer.
        return rootView;
    }
}
