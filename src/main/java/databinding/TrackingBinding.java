/*
 * Holds the tracking screen's already-found views as public final fields, so the activity uses
 * them directly. Nothing is inflated or looked up here. The constructor just stores thirteen
 * views, and getRoot hands back the stored root. Every field is non-null by contract, so a caller
 * must supply each view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * The agent-tracking screen (layout activity_tracking): back icon, call and navigate buttons,
 * calendar, history container, the two mode buttons, the map host and the selected marker's texts.
 * TrackingActivity finds the views itself and builds this holder.
 */
public final class TrackingBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView backButtonImage;
    @NonNull public final AppCompatButton btnCallFse;
    @NonNull public final AppCompatButton btnNavigate;
    @NonNull public final ImageView calendarButton;
    /**
     * This slot is a plain FrameLayout, unlike map, which is a FragmentContainerView.
     */
    @NonNull public final FrameLayout fragmentContainer;
    @NonNull public final Button locationButton;
    @NonNull public final AppCompatButton locationHistoryBtn;
    /**
     * The map slot is a FragmentContainerView, so this holder gives the container, not the map
     * fragment inside it.
     */
    @NonNull public final FragmentContainerView map;
    @NonNull public final TextView markerDesc;
    @NonNull public final TextView markerText;
    @NonNull public final Button taskHistoryButton;
    @NonNull public final TextView taskTypeText;

    /**
     * Parameters are positional and many repeat a type: three AppCompatButtons, two Buttons, three
     * TextViews and two ImageViews. A swapped argument still compiles but binds, say, markerText
     * to the description view.
     */
    public TrackingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButtonImage,
                           @NonNull AppCompatButton btnCallFse, @NonNull AppCompatButton btnNavigate,
                           @NonNull ImageView calendarButton, @NonNull FrameLayout fragmentContainer,
                           @NonNull Button locationButton, @NonNull AppCompatButton locationHistoryBtn,
                           @NonNull FragmentContainerView map, @NonNull TextView markerDesc,
                           @NonNull TextView markerText, @NonNull Button taskHistoryButton,
                           @NonNull TextView taskTypeText) {
        this.rootView = rootView;
        this.backButtonImage = backButtonImage;
        this.btnCallFse = btnCallFse;
        this.btnNavigate = btnNavigate;
        this.calendarButton = calendarButton;
        this.fragmentContainer = fragmentContainer;
        this.locationButton = locationButton;
        this.locationHistoryBtn = locationHistoryBtn;
        this.map = map;
        this.markerDesc = markerDesc;
        this.markerText = markerText;
        this.taskHistoryButton = taskHistoryButton;
        this.taskTypeText = taskTypeText;
    }

    /**
     * Returns the stored root, typed as ConstraintLayout rather than the interface's View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
