/*
 * Lists permission outcomes, each pairing a numeric code, from 1 down to -2, with an uppercase
 * label.
 */
package app.webbridge

import com.google.gson.annotations.SerializedName

internal enum class PermissionStatus(
    @SerializedName("statusCode")
    val statusCode: Int,
    @SerializedName("status")
    val status: String
) {
    Granted(1, "GRANTED"),
    Denied(0, "DENIED"),
    PermanentlyDenied(-1, "PERMANENTLY_DENIED"),
    Invalid(-2, "INVALID")
}
