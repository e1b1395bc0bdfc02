/*
 * Turns Retrofit responses into the app's Resource or OtpState results. On HTTP 401 or 403 it
 * clears the session and runs an expiry task on the current activity, and it still returns a
 * failure afterward.
 */
package api.response

import api.model.ApiResult
import api.state.OtpState
import network.Resource
import core.ContextProvider
import app.callbacks.MiscUtils
import session.SessionManager2
import app.util2.Analytics
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import retrofit2.Response

object ResponseHandler {
    /**
     * Resolved once, when the object is first used, so the application context must already be set
     * by then.
     */
    val genericErrorMessage: String = CaptainApplication.context
        .getString(R.string.something_went_wrong)

    fun <T> handleResponse(response: Response<ApiResult<T>>): Resource<T> {
        val raw = response.raw()
        if (raw.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // Success with data gives SuccessState, success with null data gives an empty
                // state, and isSuccess false gives a failure carrying the body's message. A
                // successful HTTP status with a null body falls through to the failure below.
                return if (body.isSuccess && body.data != null) {
                    Resource.SuccessState(body.data!!)
                } else if (body.isSuccess) Resource.UiStateEmpty() else Resource.FailureState(
                    msg = body.getMessage()
                )
            }
        } else if (raw.code == 401 || raw.code == 403) {
            handleUnauthorized(genericErrorMessage)
        }
        // For 401 or 403 this still runs after the session handling, using the HTTP status
        // message.
        return Resource.FailureState(msg = raw.message)
    }

    fun <T> handleSimpleResponse(response: Response<T>): Resource<T> {
        val raw = response.raw()
        if (raw.isSuccessful) {
            val body = response.body()
            if (body != null) {
                return Resource.SuccessState(body)
            }
        } else if (raw.code == 401 || raw.code == 403) {
            handleUnauthorized(genericErrorMessage)
        }
        return Resource.FailureState(msg = raw.message)
    }

    fun <T> handleResponseWithErrorType(response: Response<ApiResult<T>>): OtpState<T> {
        val raw = response.raw()
        if (raw.isSuccessful) {
            val body = response.body()
            if (body != null) {
                // Same decision as handleResponse, but a failure here also carries the body's
                // error type for the caller.
                return if (body.isSuccess && body.data != null) {
                    OtpState.OtpSuccess(body.data!!)
                } else if (body.isSuccess) OtpState.Empty() else OtpState.ErrorViewState(
                    errorMsg = body.getMessage(),
                    data = body.getErrorType()
                )
            }
        } else if (raw.code == 401 || raw.code == 403) {
            handleUnauthorized(genericErrorMessage)
        }
        return OtpState.ErrorViewState(errorMsg = raw.message)
    }

    fun handleUnauthorized(message: String?) {
        val activity = ContextProvider.currentActivity.get()
        // With no current activity the session is left intact and nothing is shown; only the log
        // below runs.
        if (activity != null) {
            SessionManager2.clearSession()
            activity.runOnUiThread(androidx.activity.SessionExpiredTask(1, activity, message))
        }
        // Only reads the live tracking list; it is left unchanged
        Analytics.worldPolygonPoints
        MiscUtils.logError("Unauthorised User")
    }
}
