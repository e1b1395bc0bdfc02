/*
 * Holds the views of the multiple-contact picker. There is no inflate or bind here, so whoever
 * builds it must find each view and pass it to the public constructor. The fields are public and
 * final, so the views are read straight off the binding.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the multiple-contact picker: back button, search field, title, list, message and button.
 */
public final class HorcruxMultipleContactBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final Button bottomBtn;

    @NonNull
    public final TextView bottomMsgTv;

    @NonNull
    public final RecyclerView contactsRv;

    @NonNull
    public final AppCompatEditText mobileEt;

    @NonNull
    public final TextView titleTv;

    public HorcruxMultipleContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
                                         @NonNull Button bottomBtn, @NonNull TextView bottomMsgTv,
                                         @NonNull RecyclerView contactsRv, @NonNull AppCompatEditText mobileEt,
                                         @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.bottomBtn = bottomBtn;
        this.bottomMsgTv = bottomMsgTv;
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
