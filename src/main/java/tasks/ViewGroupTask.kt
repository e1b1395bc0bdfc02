package tasks

import android.view.ViewGroup
import com.tapadoo.alerter.Alerter

/**
 * Shared task: [kind] selects the work, [first] and [second] hold the captured values.
 */
class ViewGroupTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // The Alerter's alert view goes on the view group.
            1 -> (first as ViewGroup).addView((second as Alerter).alert)
        }
    }
}
