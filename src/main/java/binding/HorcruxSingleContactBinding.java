/*
 * Holds the views of the single-contact picker. Views are found elsewhere and handed to the public
 * constructor; there is no inflate or bind here.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the single-contact picker: back button, list, search field and title.
 */
public final class HorcruxSingleContactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final RecyclerView contactsRv;

    @NonNull
    public final AppCompatEditText mobileEt;

    @NonNull
    public final TextView titleTv;

    public HorcruxSingleContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
                                       @NonNull RecyclerView contactsRv, @NonNull AppCompatEditText mobileEt,
                                       @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.contactsRv = contactsRv;
        this.mobileEt = mobileEt;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
