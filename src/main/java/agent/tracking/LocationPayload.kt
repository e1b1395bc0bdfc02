/*
 * Gson model of one point with coordinates as strings; the other fields are optional and default
 * to null.
 */
package agent.tracking

import com.google.gson.annotations.SerializedName

data class LocationPayload(
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("lon")
    val longitude: String,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("business_name")
    val businessName: String? = null,
    @SerializedName("task_name")
    private val taskName: String? = null,
    @SerializedName("task_done_date")
    val taskDoneDate: String? = null
)
