package dialog

import android.app.Activity
import android.graphics.drawable.Animatable

/**
 * The loading dialog's state that ui.permissions.ClickHandler's kind 2 closes: the callback it
 * holds, its animated GIF and its host activity.
 */
class LoadingDialog(var activity: Activity?, var gifView: Animatable?) {
    private var callback: Any? = null

    fun setCallback(callback: Any?) {
        this.callback = callback
    }
}
