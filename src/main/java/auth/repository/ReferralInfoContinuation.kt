package auth.repository

import network.ApiServices

/**
 * The body string is passed through unchanged, with no wrapping or encoding.
 */
suspend fun referralInfo(body: String) = ApiServices.referralService.value.fetchReferral(body)
