package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dorvavo.fsetracker.ui.TrackingActivity

/**
 * kind 0: the tracking screen shows the agent's track points; 1: dials the agent (ACTION_DIAL, the
 * number as the server gives it, with a leading +).
 */
class ActivityClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = target as TrackingActivity
        when (kind) {
            0 -> {
                activity.viewModel.listMode = TrackingActivity.DEFAULT_MODE
                activity.mBinding.taskTypeText.text = (view as TextView).text
                if (activity.map != null) activity.refreshMarkers()
            }
            1 -> {
                val mobile = activity.viewModel.agentInfo?.agentMobile
                if (mobile.isNullOrEmpty()) return
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode("+$mobile"))))
            }
        }
    }
}
