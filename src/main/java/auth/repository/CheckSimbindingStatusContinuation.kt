/*
 * Checks SIM-binding status, sending the first app signature hash and the resend flag; an empty
 * hash list throws before any request.
 */
package auth.repository

import auth.model.CheckSimbindRequest
import network.ApiServices
import app.util2.AppSignatureHelper

suspend fun ApiServiceHolder.checkSimbindingStatus(simId: String, isResend: Boolean) = safeApiCall { ApiServices.simBindingService.value.checkSimBinding(CheckSimbindRequest(simId, AppSignatureHelper.getAppSignatureHashes()[0], isResend)) }
