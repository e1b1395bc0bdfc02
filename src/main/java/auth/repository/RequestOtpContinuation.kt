/*
 * Requests an OTP; mobile is parsed with toLong, so non-digit input throws NumberFormatException
 * first.
 */
package auth.repository

import network.ApiServices
import app.util2.AppSignatureHelper

suspend fun ApiServiceHolder.requestOtp(mobile: String, confirmCheck: Boolean) = safeApiCall { ApiServices.otpService.value.generateOtp(OTPRequest(mobile.toLong(),AppSignatureHelper.getAppSignatureHashes()[0],confirmCheck)) }
