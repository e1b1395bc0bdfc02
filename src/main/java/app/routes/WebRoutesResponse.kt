/*
 * Gson reads routing_link into a list of route entries, null when absent.
 */
package app.routes

import com.google.gson.annotations.SerializedName

data class WebRoutesResponse(
    @SerializedName("routing_link")
    val routesMap: List<WebRoutePath>? = null
)
