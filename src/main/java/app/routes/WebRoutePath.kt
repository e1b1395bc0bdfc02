/*
 * Maps one Gson route entry, its JSON name becoming key, to a url.
 */
package app.routes

import com.google.gson.annotations.SerializedName

data class WebRoutePath(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("name")
    var key: String
)
