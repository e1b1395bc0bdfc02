package auth.repository

import model.CancelSimbindRequest
import network.ApiServices

/**
 * Wraps the number in CancelSimbindRequest; the service is read through value.
 */
suspend fun cancelSimbind(mobile: String) = ApiServices.simBindingService.value.cancelSimBinding(CancelSimbindRequest(mobile))
