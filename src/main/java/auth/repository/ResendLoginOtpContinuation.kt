/*
 * Resends an OTP, with the number under the key mobileNumber rather than mobile.
 */
package auth.repository

import network.ApiServices

suspend fun OtpServiceHolder.resendLoginOtp(mobile: String) = ApiServices.otpService.value.resendOtp(mapOf("mobileNumber" to mobile))
