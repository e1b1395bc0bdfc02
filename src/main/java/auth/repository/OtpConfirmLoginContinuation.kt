/*
 * Makes the same verifyOtp map call as confirmLoginOtp, but without safeApiCall.
 */
package auth.repository

import network.ApiServices

suspend fun OtpServiceHolder.otpConfirmLogin(mobile: String, otp: String, uuid: String) = ApiServices.otpService.value.verifyOtp(mapOf("mobile" to mobile, "otp" to otp, "uuid" to uuid))
