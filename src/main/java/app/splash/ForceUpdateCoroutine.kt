package app.splash

import app.appinfo.AppInfo
import app.callbacks.MiscUtils
import network.ApiResult
import network.Resource
import app.update.ForceUpdateResponse

/**
 * Fetches the force-update flag and posts it to forceUpdate; API failures are logged and posted as
 * a failure.
 */
suspend fun SplashViewModel.forceUpdateCoroutine(appInfo: AppInfo) {
    val result = splashRepository.getForceUpdate(appInfo)

    when (result) {
        is ApiResult.ApiSuccess -> {
            val response = result.response
            val forceUpdateResult: Resource<ForceUpdateResponse>?
            val body = response.body()

            // Success needs HTTP success, a body, isSuccess() and non-null data; otherwise the
            // body's or the HTTP message is kept.
            forceUpdateResult = if (response.isSuccessful && body != null) {
                if (body.isSuccess() && body.data != null) {
                    Resource.SuccessState(
                        body.data
                    )
                } else {
                    Resource.FailureState(null, body.message)
                }
            } else {
                Resource.FailureState(null, response.message())
            }

            // The splash's observer opens the hard-update screen or goes on.
            forceUpdate.postValue(forceUpdateResult)
        }
        is ApiResult.ApiFailure ->
        {
            MiscUtils.logError("HardUpdate Result Exception")
            forceUpdate.postValue(Resource.FailureState(null, "HardUpdate Result Exception"))
        }
    }
}
