package auth.repository

import network.ApiServices

/**
 * The mobile number is passed through unchanged, with no wrapping or encoding.
 */
suspend fun ApiServiceHolder.referralInfo(mobile: String) = safeApiCall { ApiServices.referralService.value.fetchReferral(mobile) }
