package auth.repository

import auth.model.CancelSimbindRequest
import network.ApiServices

/**
 * Wraps the number in CancelSimbindRequest; the service is read through value.
 */
suspend fun ApiServiceHolder.cancelSimbind(mobile: String) = safeApiCall { ApiServices.simBindingService.value.cancelSimBinding(CancelSimbindRequest(mobile)) }
