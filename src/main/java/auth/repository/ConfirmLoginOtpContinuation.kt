/*
 * Sends mobile, otp and uuid as a map to verifyOtp inside safeApiCall.
 */
package auth.repository

import network.ApiServices

suspend fun ApiServiceHolder.confirmLoginOtp(mobile: String, otp: String, uuid: String) = safeApiCall { ApiServices.otpService.value.verifyOtp(mapOf("mobile" to mobile, "otp" to otp, "uuid" to uuid)) }
