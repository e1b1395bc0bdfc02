/*
 * Holds the views of the error popup, rooted at a CardView, which getRoot hands to ViewBinding
 * callers.
 */
package ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** The views of layout error_popup. */
class ErrorPopupBinding(
    val root: CardView,
    val okayButton: TextView,
    val errorDescription: TextView,
    val errorDescriptionParent: LinearLayout,
    val errorSubTitle: TextView,
    val errorTitle: TextView,
    val closeButton: ImageView,
    val icon: ImageView
) : ViewBinding {
    /**
     * Returns the CardView root typed as a plain View.
     */
    override fun getRoot(): View = root
}
