/*
 * Fetches user info. A successful response is cached, persisted and reported through identifyUser.
 * A failed response is reported to the tracker and logged. A failed call is only logged.
 */
package viewmodel

import app.bridge.AnalyticsTracker
import app.callbacks.MiscUtils
import network.ApiResult
import network.Resource
import app.secureprefs.PrefsStore
import api.response.ResponseHandler
import user.UserInfoCache
import app.util2.Analytics
import user.getUserInfo

suspend fun CaptainWebViewModel.refreshUserInfo(callback: AnalyticsTracker) {
    when (val result = getUserInfo()) {
        is ApiResult.ApiSuccess -> {
            when (val userInfoResponse = ResponseHandler.handleSimpleResponse(result.data)) {
                is Resource.SuccessState -> {
                    // The in-memory and stored copies are both updated before identifyUser
                    // is called.
                    UserInfoCache.userInfo = userInfoResponse.data
                    PrefsStore.putObject(userInfoResponse.data, userInfoKey)
                    callback.identifyUser()
                }
                is Resource.FailureState -> {
                    callback.reportUserInfoFailure()
                    // The error is wrapped in a Throwable so it can go through exception logging.
                    Analytics.logException(Throwable("${userInfoResponse.error}"))
                }
                else -> {}
            }
        }
        is ApiResult.ApiFailure -> {
            // The tracker callback is not notified on this path.
            MiscUtils.logError("UserInfo Result Exception")
        }
    }
}
