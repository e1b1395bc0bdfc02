/*
 * Builds a custom bar that shows a one-line coloured message pinned to the top of a suitable
 * parent. The factory finds the parent, inflates the layout, sets duration, text, gravity,
 * background and slide animation, and returns null when no parent is found. ContentCallback scales
 * the content vertically in and out, and addActivityCallback ties status-bar styling to show and
 * dismiss.
 */
package app.snackbar

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class StatusSnackbar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<StatusSnackbar>(parent, content, contentViewCallback) {
    companion object {
        const val DEFAULT_MODE = 0
    }

    object Factory {
        fun make(
            view: View,
            duration: Int,
            message: String,
            @ColorRes color: Int,
        ): StatusSnackbar? {
            // Returns null without inflating anything when neither the view itself nor any
            // ancestor is a CoordinatorLayout or FrameLayout.
            val parent: ViewGroup? = view.findSuitableParent()
            parent ?: return null
            val customView = LayoutInflater.from(parent.context)
                .inflate(R.layout.network_status, null, false)
            // The layout must contain this text view; if it is absent, make throws with the
            // resource name instead of returning null.
            val textView = ViewBindings.findChildViewById<TextView>(customView, R.id.networkText)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + customView.resources.getResourceName(R.id.networkText)
                )
            // The inflated root must be a LinearLayout, since the content callback accepts only
            // that type.
            val root = customView as LinearLayout
            return StatusSnackbar(parent, root, ContentCallback(root))
                .apply {
                    // view is the bar's own wrapper around the inflated content, so this removes
                    // its default padding.
                    this.view.setPadding(0, 0, 0, 0)
                    setDuration(duration)
                    textView.text = message
                    // Inside a CoordinatorLayout the bar has coordinator params, elsewhere frame ones.
                    val layoutParams = this.view.layoutParams
                    (layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
                    (layoutParams as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP
                    // Setting the params back makes the view apply the changed gravity on its next
                    // layout.
                    this.view.layoutParams = layoutParams
                    this.view.setBackgroundColor(
                        ContextCompat.getColor(CaptainApplication.ContextHolder.getContext(), color)
                    )
                    setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                }
        }

        // Prefers a CoordinatorLayout or the content frame; otherwise falls back to the outermost FrameLayout.
        private fun View.findSuitableParent(): ViewGroup? {
            var view: View? = this
            var fallback: ViewGroup? = null
            do {
                when (view) {
                    is CoordinatorLayout -> {
                        return view
                    }
                    is FrameLayout -> {
                        if (view.id == android.R.id.content) {
                            return view
                        } else {
                            fallback = view
                        }
                    }
                }

                val parent = view?.parent
                // The walk ends when a parent is not a View. A CoordinatorLayout or the content
                // frame returns at once, even when a fallback was already recorded below it.
                view = if (parent is View) parent else null
            } while (view != null)

            return fallback
        }

    }

    /**
     * Each call registers another callback, so two calls would toggle the status-bar flag twice on
     * show and cancel out.
     */
    fun addActivityCallback(activity: Activity) {
        this.addCallback(ActivityCallback(activity))
    }

    class ContentCallback(content: LinearLayout) : ContentViewCallback {
        private val contentView: View = content
        override fun animateContentIn(delay: Int, duration: Int) {
            // Content starts at zero vertical scale and grows to full size, using the delay and
            // duration the bar supplies.
            contentView.scaleY = 0f
            ViewCompat.animate(contentView).scaleY(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            // Reverse of animateContentIn: full scale shrinks to zero.
            contentView.scaleY = 1f
            ViewCompat.animate(contentView).scaleY(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

    }
}
