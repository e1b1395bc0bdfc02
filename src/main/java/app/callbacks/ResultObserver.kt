package app.callbacks

import agent.tracking.AgentInfo
import android.widget.Toast
import androidx.lifecycle.Observer
import agent.tracking.AgentLocationTrack
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.dorvavo.fsetracker.ui.TrackingActivity
import network.Resource

/**
 * Observer of a screen's server answer; kind 0: the tracking screen's agent data (points, tasks,
 * agent), redrawn once the map is there; kind 2: the web screen's route list, after which it loads
 * the route of its key.
 */
class ResultObserver(private val target: Any, private val kind: Int) : Observer<Resource<*>> {

    override fun onChanged(value: Resource<*>) {
        when (kind) {
            0 -> {
                val activity = target as TrackingActivity
                val viewModel = activity.viewModel
                when (value) {
                    is Resource.SuccessState -> {
                        val track = value.data as AgentLocationTrack?
                        viewModel.pointsCache = track?.agentTracker.orEmpty()
                        viewModel.trackingHistory = track?.agentTasks.orEmpty()
                        viewModel.agentInfo = track?.agentInfo ?: AgentInfo()
                    }
                    is Resource.UiStateEmpty -> {
                        viewModel.pointsCache = listOf()
                        viewModel.trackingHistory = listOf()
                    }
                    is Resource.FailureState ->
                        Toast.makeText(activity, value.message ?: "Something went wrong", Toast.LENGTH_SHORT).show()
                    else -> return
                }
                if (activity.map != null) activity.refreshMarkers()
            }
            2 -> when (value) {
                is Resource.SuccessState -> (target as CaptainWebActivity).loadRoute()
                is Resource.FailureState -> MiscUtils.logError(value.message ?: "routes failed")
                else -> {}
            }
        }
    }
}
