package app.request

import com.google.gson.annotations.SerializedName

/** The body that registers this device's push token with the server. */
data class DeviceTokenRequest(@SerializedName("device_token") val deviceToken: String)
