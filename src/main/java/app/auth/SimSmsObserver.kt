/*
 * When SIM-bind SMS details arrive, stores them as viewModel.simInfo, opens the SMS app pre-filled
 * with the returned address and body, then calls checkSimBindStatus. A failure shows the SIM
 * binding error and logs it, and a success with null data does nothing.
 */
package app.auth

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Observer
import app.util2.Analytics
import auth.model.SimBindInfo
import network.Resource
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager

/**
 * Observer for SIM bind SMS data
 */
class SimSmsObserver(private val activity: AuthActivity2) : Observer<Resource<SimBindInfo>> {
    override fun onChanged(resource: Resource<SimBindInfo>) {
        when (resource) {
            is Resource.SuccessState -> {
                val info = resource.data
                if (info != null) {
                    // CancelSimbindSuspendLambda later reads its simBindId from this simInfo.
                    activity.viewModel.simInfo = info

                    // The smsto: uri and the address, sms_body and exit_on_sent extras fill in the
                    // recipient and the text, and the intent is started with request code 1234.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("smsto:" + info.address)
                    intent.putExtra("address", info.address)
                    intent.putExtra("sms_body", info.body)
                    intent.putExtra("exit_on_sent", true)
                    Toast.makeText(activity, "Please send the pre-filled SMS entered on your SMS app", Toast.LENGTH_LONG).show()
                    AnalyticsManager.trackScreenEvent("onboarding", "click", "sign_in_with_sim", "cta_sim", "process_initiated_success")
                    activity.startActivityForResult(intent, 1234)
                    activity.viewModel.checkSimBindStatus()
                }
            }

            is Resource.FailureState -> {
                activity.showSimBindingError()
                Analytics.logError(Throwable(resource.message))
            }

            else -> {}
        }
    }
}
