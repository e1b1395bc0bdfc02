package app.appinfo

import app.logging.BuildInfo
import app.secureprefs.PrefsStore
import session.SessionManager2
import com.google.gson.annotations.SerializedName

/**
 * Application information
 * Contains version, device ID, client code, and location
 */
data class AppInfo(
    @SerializedName("app_version")
    val appVersion: String = BuildInfo.appVersion,

    @SerializedName("client")
    val client: String = "FOS",

    @SerializedName("device_id")
    val deviceId: String = SessionManager2.deviceId,

    @SerializedName("lat")
    val lat: String? = PrefsStore.getString("horcrux_lat", "0.0"),

    @SerializedName("long")
    val long: String? = PrefsStore.getString("horcrux_lon", "0.0")
)
