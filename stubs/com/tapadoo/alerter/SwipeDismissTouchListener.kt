/*
 * Stand-in for Alerter's SwipeDismissTouchListener (com.tapadoo.android:alerter, not served): its
 * callbacks interface only, as CallbackWrapper implements it.
 */
package com.tapadoo.alerter

import android.view.View

class SwipeDismissTouchListener {
    interface DismissCallbacks {
        fun canDismiss(): Boolean
        fun onDismiss(view: View)
        fun onTouch(view: View, touch: Boolean)
    }
}
