/*
 * Typed holder for a form layout whose root is a LoaderContainerView. It holds a Button, two
 * TextViews, two ConstraintLayouts, a TextInputEditText, two LinearLayouts and a RecyclerView. It
 * offers no inflate or bind method. The constructor stores the given views directly, and getRoot
 * exposes the LoaderContainerView as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView;

public final class LoaderFormBinding implements ViewBinding {
    @NonNull
    public final LoaderContainerView rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout formContainer;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputField;

    @NonNull
    public final ConstraintLayout footerContainer;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LinearLayout footerRow;

    /**
     * Pairs of same-typed parameters, namely the TextViews, ConstraintLayouts and LinearLayouts,
     * can be swapped without a compile error. Argument position alone fixes which field gets which
     * view.
     */
    public LoaderFormBinding(@NonNull LoaderContainerView rootView, @NonNull Button submitButton,
                             @NonNull TextView titleText, @NonNull TextView subtitleText,
                             @NonNull ConstraintLayout formContainer, @NonNull com.google.android.material.textfield.TextInputEditText inputField,
                             @NonNull ConstraintLayout footerContainer, @NonNull LinearLayout actionRow,
                             @NonNull RecyclerView itemList, @NonNull LinearLayout footerRow) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.formContainer = formContainer;
        this.inputField = inputField;
        this.footerContainer = footerContainer;
        this.actionRow = actionRow;
        this.itemList = itemList;
        this.footerRow = footerRow;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
