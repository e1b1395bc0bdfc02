/*
 * Stand-in for the GIF loading dialog that ui.permissions.ClickHandler's kind 2 closes: a shrunk
 * class found neither in this code nor in a served library. Called members only: the callback it
 * holds, its animated GIF and its host activity.
 */
package dialog

import android.app.Activity
import android.graphics.drawable.Animatable

class LoadingDialog(var activity: Activity?, var gifView: Animatable?) {
    private var callback: Any? = null

    fun setCallback(callback: Any?) {
        this.callback = callback
    }
}
