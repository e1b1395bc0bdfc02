package auth.repository

import model.CheckSimbindRequest
import network.ApiServices
import util.HashKeyProvider

/**
 * Sends only the first hash key; an empty key list throws here.
 */
suspend fun checkSimbindingStatus(mobile: String, simbindFlag: Boolean) = ApiServices.simBindingService.value.checkSimBinding(CheckSimbindRequest(mobile, HashKeyProvider.getHashKeys()[0], simbindFlag))
