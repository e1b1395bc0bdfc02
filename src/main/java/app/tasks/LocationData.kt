package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A fence centre from the page's JSON (`center`). */
data class LocationData(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
) : Serializable
