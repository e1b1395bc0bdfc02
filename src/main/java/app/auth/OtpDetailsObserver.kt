/*
 * Saves the session when a login Resource succeeds with LoginData. On failure it hides the loader,
 * shows a toast and logs the message.
 */
package app.auth

import android.widget.Toast
import androidx.lifecycle.Observer
import network.Resource
import app.util2.Analytics
import session.SessionManager2
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import auth.model.LoginData

class OtpDetailsObserver(
    private val activity: OtpConfirmLoginActivity2,
) : Observer<Resource<*>> {
    /**
     * A success with null data saves nothing, and loading or other states do nothing.
     */
    override fun onChanged(value: Resource<*>) {
        when (value) {
            is Resource.SuccessState<*> -> {
                (value.data as LoginData?)?.let { response ->
                    SessionManager2.saveSession(
                        response
                    )
                }
            }

            is Resource.FailureState -> {
                activity.hideLoader()
                Toast.makeText(activity, activity.getString(R.string.some_error_occurred), Toast.LENGTH_LONG)
                    .show()

                Analytics.logException(Throwable(value.message))
            }

            else -> {}
        }
    }
}
