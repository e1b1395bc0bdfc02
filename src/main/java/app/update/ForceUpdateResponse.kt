package app.update

import com.google.gson.annotations.SerializedName

/** The hard-update check's answer: whether this version must be updated. */
data class ForceUpdateResponse(
    @SerializedName("force_update")
    val forceUpdate: Boolean = false
)
