/*
 * On click, target is cast to TrackingActivity and its list switches to mode 1. The clicked label
 * becomes the task type, and markers are redrawn only once the map exists.
 */
package app.callbacks

import android.view.View
import android.widget.TextView
import com.dorvavo.fsetracker.ui.TrackingActivity

/** kind 0: the tracking screen shows the agent's task history. */
class MultiActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as TrackingActivity
                activity.viewModel.listMode = 1
                // The clicked view must be a TextView, or the cast throws.
                activity.mBinding.taskTypeText.text = (view as TextView).text
                if (activity.map != null) activity.refreshMarkers()
            }
        }
    }
}
