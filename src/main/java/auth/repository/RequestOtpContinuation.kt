package auth.repository

import network.ApiServices
import util.HashKeyProvider

/**
 * toLong throws on empty or non-digit input and drops leading zeros: "0987" becomes 987.
 */
suspend fun requestOtp(mobile: String, authCheck: Boolean) = ApiServices.otpService.value.generateOtp(OTPRequest(mobile.toLong(),HashKeyProvider.getHashKeys()[0],authCheck))
