/*
 * Swaps the status-bar icon style while a status snackbar is visible. Showing toggles the
 * light-status-bar flag, clearing it when it is set. Dismissal always sets it, so a window that
 * started with the flag ends with it again.
 */
package app.snackbar

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar

class ActivityCallback(private val activity: Activity) :
    BaseTransientBottomBar.BaseCallback<StatusSnackbar>() {
    override fun onDismissed(transientBottomBar: StatusSnackbar?, event: Int) {
        val window = activity.window
        var flags: Int = window.decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }

    override fun onShown(transientBottomBar: StatusSnackbar?) {
        val window = activity.window
        var flags: Int = window.decorView.systemUiVisibility
        flags = flags xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}
