package auth.repository

import auth.model.SimBindRequest
import network.ApiServices

/**
 * The SIM id goes as its own argument (the simid header) alongside the request body.
 */
suspend fun ApiServiceHolder.initSimBind(simId: String, simBindRequest: SimBindRequest) = safeApiCall { ApiServices.simBindingService.value.initiateSimBinding(simId, simBindRequest) }
