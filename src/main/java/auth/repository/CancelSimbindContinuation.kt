package auth.repository

import auth.model.CancelSimbindRequest
import network.ApiServices

/**
 * Wraps the bind id in CancelSimbindRequest; the service is read through value.
 */
suspend fun ApiServiceHolder.cancelSimbind(simBindId: String) = safeApiCall { ApiServices.simBindingService.value.cancelSimBinding(CancelSimbindRequest(simBindId)) }
