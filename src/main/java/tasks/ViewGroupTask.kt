package tasks

import android.view.ViewGroup
import com.tapadoo.alerter.Alerter as f_2

/**
 * Shared task: [kind] selects the work, [n] and [o] hold the captured values.
 */
class ViewGroupTask(val kind: Int, val n: Any?, val o: Any?) : Runnable {

    override fun run() {
        when (kind) {
            // The Alerter's alert view goes on the view group.
            1 -> (n as ViewGroup).addView((o as f_2).alert)
        }
    }
}
