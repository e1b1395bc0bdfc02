/*
 * Stand-in for Alerter's SwipeDismissTouchListener (com.tapadoo.android:alerter, not served): a
 * sideways swipe over a third of the view's width dismisses it through the callbacks; a tap is left
 * to the view's click listener.
 */
package com.tapadoo.alerter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeDismissTouchListener(private val view: View, private val callbacks: DismissCallbacks) : View.OnTouchListener {
    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_UP -> if (abs(event.rawX - downX) > view.width / 3f && callbacks.canDismiss()) {
                callbacks.onDismiss(view)
                return true
            }
        }
        return false
    }

    interface DismissCallbacks {
        fun canDismiss(): Boolean
        fun onDismiss(view: View)
        fun onTouch(view: View, touch: Boolean)
    }
}
