package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root with a title, an icon and a nested RecyclerView.
 */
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
     * Constructor order differs from field order: icon first and root third. Callers must follow
     * this signature.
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
}
