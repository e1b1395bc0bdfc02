/*
 * Calls the customer verification service and wraps the response in ApiSuccess; any exception is
 * logged to Analytics and returned as ApiFailure.
 */
package user

import app.util2.Analytics
import network.ApiResult
import retrofit2.Response
import network.ApiServices

suspend fun getUserInfo(): ApiResult<Response<UserInfoData>> {
    return try {
        val response = ApiServices.consumerVerifyService.value.verifyCustomer();
        ApiResult.ApiSuccess(response)
    } catch (e: Exception) {
        Analytics.logException(e)
        ApiResult.ApiFailure(e)
    }
}
