/*
 * Holds one permission's name, numeric status code and label, with Gson field names for JSON
 * output.
 */
package app.webbridge

import com.google.gson.annotations.SerializedName

data class RuntimePermissionData internal constructor(
    @SerializedName("name")
    private val name: String,
    @SerializedName("statusCode")
    private val statusCode: Int,
    @SerializedName("status")
    private val status: String
)
