/*
 * Passes the body straight to verifyOtpV2, with no safeApiCall wrapper.
 */
package auth.repository

import auth.model.OtpRequestBody
import network.ApiServices

suspend fun OtpServiceHolder.otpRequest(otpRequestBody: OtpRequestBody) = ApiServices.otpService.value
    .verifyOtpV2(otpRequestBody)
