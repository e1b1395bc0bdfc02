package app.splash

import android.content.Intent
import app.appinfo.AppInfo
import app.callbacks.MiscUtils
import app.network.ApiResult
import app.network.Resource
import app.update.ForceUpdateResponse
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.dorvavo.captain.hardUpdate.ActivityHardUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the force-update flag and opens the hard-update screen in a fresh task when set; API
 * failures are only logged.
 */
suspend fun SplashViewModel.forceUpdateCoroutine(appInfo: AppInfo) {
    val result = splashRepository.getForceUpdate(appInfo)

    when (result) {
        is ApiResult.ApiSuccess -> {
            val response = result.response
            val forceUpdateResult: Resource<ForceUpdateResponse>?
            val signInResponse = response.body()

            // Success needs HTTP success, a body, isSuccess() and non-null data; otherwise the
            // body's or the HTTP message is kept.
            forceUpdateResult = if (response.isSuccessful && signInResponse != null) {
                if (signInResponse.isSuccess() && signInResponse.data != null) {
                    Resource.SuccessState(
                        signInResponse.data
                    )
                } else {
                    Resource.FailureState(null, signInResponse.message)
                }
            } else {
                Resource.FailureState(null, response.message())
            }

            // A FailureState is dropped here without logging.
            when (forceUpdateResult) {
                is Resource.SuccessState -> {
                    val value = forceUpdateResult.data
                    if ((value as ForceUpdateResponse?)?.forceUpdate == true) {
                        // Starting an activity is moved to the main thread, because callers may
                        // run this on a background dispatcher.
                        withContext(Dispatchers.Main) {
                            val currentActivity = CaptainApplication.ContextHolder.getContext()
                            Intent(currentActivity, ActivityHardUpdate::class.java).apply {
                                // NEW_TASK permits starting from a non-activity context;
                                // CLEAR_TASK removes existing screens.
                                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                CaptainApplication.ContextHolder.getContext().startActivity(this)
                            }
                        }
                    }
                }
            }
        }
        is ApiResult.ApiFailure ->
        {
            MiscUtils.logError("HardUpdate Result Exception")
        }
    }
}
