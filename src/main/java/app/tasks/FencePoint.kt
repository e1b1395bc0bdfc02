package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One point of a fence outline; the coordinates come as strings. */
data class FencePoint(
    @SerializedName("latitude")
    val latitude: String? = null,
    @SerializedName("longitude")
    val longitude: String? = null
) : Serializable
