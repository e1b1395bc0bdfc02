package auth.repository

import network.ApiServices

/**
 * The body string is passed through unchanged, with no wrapping or encoding.
 */
suspend fun ApiServiceHolder.referralInfo(body: String) = safeApiCall { ApiServices.referralService.value.fetchReferral(body) }
