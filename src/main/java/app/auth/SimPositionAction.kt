/*
 * Turns a tapped SIM position into a SimSelectAction: it clears the error view first, then hands
 * runIfLocationReady that action along with RetryAction(activity, 2).
 */
package app.auth

import app.common.RetryAction
import com.dorvavo.captain.auth2.ui.AuthActivity2
import sim2.SimInfo

/**
 * Handles selection of a SIM from the list
 */
class SimPositionAction(private val activity: AuthActivity2, private val simList: ArrayList<SimInfo>?) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.hideErrorView()
        activity.runIfLocationReady(
            SimSelectAction(this.activity, simList, position),
            RetryAction(activity, 2))
    }
}
