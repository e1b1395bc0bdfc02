package auth.repository

import auth.model.SimBindRequest
import network.ApiServices

/**
 * The mobile number goes as its own argument alongside the request body.
 */
suspend fun ApiServiceHolder.initSimBind(mobile: String, simBindRequest: SimBindRequest) = safeApiCall { ApiServices.simBindingService.value.initiateSimBinding(mobile, simBindRequest) }
