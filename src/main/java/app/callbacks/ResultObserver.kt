package app.callbacks

import androidx.lifecycle.Observer
import app.routes.WebRoutesResponse
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import network.Resource

/**
 * Observer of the web screen's route list; mode 2 loads the route of the screen's key.
 */
class ResultObserver(
    private val activity: CaptainWebActivity,
    private val mode: Int
) : Observer<Resource<WebRoutesResponse>> {

    override fun onChanged(value: Resource<WebRoutesResponse>) {
        when (mode) {
            2 -> when (value) {
                is Resource.SuccessState -> activity.loadRoute()
                is Resource.FailureState -> MiscUtils.logError(value.message ?: "routes failed")
                else -> {}
            }
        }
    }
}
