/*
 * Sends one location to the API: run() switches to Dispatchers.IO and delegates to
 * SendLocationJob, which wraps the payload in a request labelled "tracker" and suspends on
 * sendLocation. Exceptions reach run()'s caller.
 */
package app.tracker

import agent.tracking.LocationPayload
import agent.tracking.LocationTrackRequest
import api.network.ApiServiceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushLocationJob(
    private val location: LocationPayload
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            SendLocationJob(location).run()
        }
    }

    class SendLocationJob(private val location: LocationPayload) {
        suspend fun run() {
            val locationRequest = LocationTrackRequest("tracker", location)
            ApiServiceHolder.apiService.sendLocation(locationRequest)
        }
    }
}
