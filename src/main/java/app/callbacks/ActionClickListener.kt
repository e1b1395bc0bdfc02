/*
 * Routes a click to one of five activity actions picked by the integer type given at construction.
 * Type 0 starts turn-by-turn navigation, 1 finishes a scanner, 2 continues an auth screen and 3
 * submits an OTP. Any other value opens a store page from a hard-update screen. Each branch casts
 * target to the activity it expects, so a type paired with the wrong activity throws
 * ClassCastException on click.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.auth.ContinueClickAction
import app.common.RetryAction
import app.auth.otpLogin
import app.auth.verifyOtp
import auth.model.OtpRequestBody
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.hardUpdate.ActivityHardUpdate
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import com.dorvavo.fsetracker.ui.TrackingActivity
import kotlinx.coroutines.launch

class ActionClickListener(val target: AppCompatActivity, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Reads index 0 as latitude and index 1 as longitude; TrackingMapCallback writes
                // both from the map camera target each time the camera goes idle.
                target as TrackingActivity
                val latitude = target.coordinates[0]
                val longitude = target.coordinates[1]
                val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pins the intent to the maps app package, so no other app can take the navigation
                // request.
                mapIntent.`package` = "com.google.android.apps.maps"

                // If the maps app is missing, resolveActivity returns null and the click does
                // nothing.
                if(mapIntent.resolveActivity(target.packageManager) != null) {
                    target.startActivity(mapIntent)
                }
            }
            1 -> {
                target as CaptainScannerActivity
                // Finishes with an empty analytics label and empty scan_data.
                target.finishWithResult("", "")
            }
            2 -> {
                target as AuthActivity2
                // Hide keyboard
                target.currentFocus?.let { view ->
                    val imm = target.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                target.hideErrorView()
                // Passes a continue action and a retry action built with code 1;
                // runIfLocationReady decides which of them runs.
                target.runIfLocationReady(
                    ContinueClickAction(
                        target
                    ), RetryAction(
                        target, 1
                    )
                )
            }
            3 -> {
                target as OtpConfirmLoginActivity2
                // Hide keyboard
                target.currentFocus?.let { view ->
                    val imm = target.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                // The loader shows the verifying and fetching messages before either request
                // starts.
                target.showLoader(
                    0,
                    9,
                    target.getString(R.string.verifying_otp),
                    target.getString(R.string.fetching_details)
                )
                // The PIN is read once here, so later edits do not change the request that is
                // sent.
                val otp = target.binding.pinView.getText()
                // The SIM path sends uuid, otp and the txn id to otpLogin; the other path sends
                // mobile, otp and uuid to verifyOtp.
                if (target.simLogin) {
                    target.showLoader(0, 0, "", "")
                    val viewModel = target.viewModel
                    val body = OtpRequestBody(viewModel.uuid, otp, viewModel.txnId)
                    // Both requests run in viewModelScope, so onClick returns at once and the work
                    // lives as long as the view model, not the click.
                    viewModel.viewModelScope.launch {
                        viewModel.otpLogin(body)
                    }
                } else {
                    val viewModel = target.viewModel
                    val mobile = viewModel.mobile
                    val uuid = viewModel.uuid
                    viewModel.viewModelScope.launch {
                        viewModel.verifyOtp(mobile, otp, uuid)
                    }
                }
            }
            else -> {
                target as ActivityHardUpdate
                // getUpdateInfo is called before the store intent starts.
                target.getUpdateInfo()
                try {

                    val setData = Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.example.app"
                        )
                    )
                    // startActivity throws when no app can handle the view intent; the catch turns
                    // that into a long toast instead of a crash.
                    target.startActivity(setData)

                } catch (e: Exception) {
                    Toast.makeText(
                        target, "No application can handle this request.\n" + "Please install a " +
                                "Web Browser", Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
