/*
 * Request body that sends one LocationPayload under payload, with action defaulting to "tracker".
 */
package agent.tracking

import com.google.gson.annotations.SerializedName

data class LocationTrackRequest(
    @SerializedName("action")
    private val action: String = "tracker",
    @SerializedName("payload")
    private val locationPayload: LocationPayload
)
