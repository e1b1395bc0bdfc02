package auth.repository

import model.SimBindRequest
import network.ApiServices

/**
 * The mobile number goes as its own argument alongside the request body.
 */
suspend fun initSimBind(mobile: String, simBindRequest: SimBindRequest) = ApiServices.simBindingService.value.initiateSimBinding(mobile, simBindRequest)
