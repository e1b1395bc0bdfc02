package auth.repository

import network.ApiServices

/**
 * The map keys become request field names, the same as otpConfirmLogin.
 */
suspend fun confirmLoginOtp(mobile: String, otp: String, uuid: String) = ApiServices.otpService.value.verifyOtp(mapOf("mobile" to mobile, "otp" to otp, "uuid" to uuid))
