/*
 * Dispatches clicks by integer type to fragment or activity actions: leaving location history,
 * taking a picture, resending an OTP, confirming the current location or closing a map screen.
 * target is typed Any and cast in each branch, so each type must be paired with the matching
 * class.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import androidx.lifecycle.viewModelScope
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import kotlinx.coroutines.launch

class ClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // The activity's onBackPressed reaches the back callback that LocationHistoryFragment
            // registers, which pops the fragment off the parent back stack.
            0 -> (target as LocationHistoryFragment).requireActivity().onBackPressed()

            1 -> {
                val activity = target as HorcruxCameraActivity
                // Progress shows before capture; on any exception it is hidden again and the
                // activity ends through finishWithoutPermission.
                activity.progressBar.visibility = View.VISIBLE
                try {
                    activity.cameraPreview.takePicture()
                } catch (e: Exception) {
                    AppUtils.logException(e)
                    activity.progressBar.visibility = View.GONE
                    activity.finishWithoutPermission()
                }
            }

            2 -> {
                val activity = target as OtpConfirmLoginActivity2
                val viewModel = activity.viewModel
                val mobile = activity.simLogin
                viewModel.viewModelScope.launch {
                    viewModel.resendOtp(mobile)
                }
                // The resend runs asynchronously, so the PIN is cleared and the timer restarted
                // without waiting for it.
                activity.binding.pinView.setText("")
                activity.startResendTimer()
            }

            3 -> {
                val activity = target as CurrentLocationActivity
                AnalyticsManager.trackEventWithPayload(
                    "confirm_current_location_yes_confirm",
                    "click",
                    "work_location_fence"
                )
                // RESULT_OK tells the caller the location was confirmed; the go-back path in
                // NavClickListener returns RESULT_CANCELED.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            else -> (target as MapViewActivity).finish()
        }
    }
}
