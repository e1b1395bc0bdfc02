package user

import api.ApiResult
import logging.Analytics
import network.ApiServices

/**
 * Exceptions are logged and returned as ApiFailure instead of thrown; success wraps the raw
 * response.
 */
suspend fun getUserInfo(): ApiResult<Any> {
    return try {
        val response = ApiServices.consumerVerifyService.verifyCustomer();
        ApiResult.ApiSuccess(response)
    } catch (e: Exception) {
        Analytics.logException(e)
        ApiResult.ApiFailure(e)
    }
}
