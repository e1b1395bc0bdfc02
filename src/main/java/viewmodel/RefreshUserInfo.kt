package viewmodel

import app.bridge.AnalyticsTracker
import logging.ErrorLogger
import network.ApiResult
import network.Resource
import app.secureprefs.PrefsStore
import api.response.ResponseHandler
import user.UserInfoCache
import utils.Analytics

suspend fun CaptainWebViewModel.refreshUserInfo(callback: AnalyticsTracker) {
    when (val result = UserInfoCache.fetchUserInfo()) {
        is ApiResult.ApiSuccess -> {
            when (val userInfoResponse = ResponseHandler.handleSimpleResponse(result.data)) {
                is Resource.SuccessState -> {
                    // The in-memory and stored copies are both updated before identifyMixpanelUser
                    // is called.
                    UserInfoCache.userInfo = userInfoResponse.data
                    PrefsStore.putObject(userInfoResponse.data, userInfoKey)
                    callback.identifyMixpanelUser()
                }
                is Resource.FailureState -> {
                    callback.reportUserInfoFailure()
                    Analytics.logException(Throwable("${userInfoResponse.error}"))
                }
            }
        }
        is ApiResult.ApiFailure -> {
            // Only logged: the callback is not told and the cached user info stays as it was.
            ErrorLogger.logError("UserInfo Result Exception")
        }
    }
}
