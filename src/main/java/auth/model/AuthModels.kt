/*
 * Gson request and answer bodies of OTP login and SIM binding, each field mapped to its JSON key
 * by @SerializedName.
 */
package auth.model

import android.os.Build
import com.google.gson.annotations.SerializedName

/** The session a verified OTP opens. */
data class LoginData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("is_login") val isLoginResponse: Boolean = false
) {
    /**
     * False when the answer has no is_login, through the default.
     */
    fun isLogin(): Boolean = isLoginResponse
}

/** An OTP the server sent: the request's id. */
data class OtpResponse(
    @SerializedName("uuid") val uuid: String? = null
)

/**
 * The uuid names the OTP request, otp is the code entered, and requestId goes out as txn_id.
 */
data class OtpRequestBody(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("otp") val otp: String,
    @SerializedName("txn_id") val requestId: String?
)

/**
 * Each default is read from android.os.Build when the object is built, so a plain DeviceInfo()
 * describes this phone.
 */
data class DeviceInfo(
    @SerializedName("manufacturer") val manufacturer: String = Build.MANUFACTURER,
    @SerializedName("model") val model: String = Build.MODEL,
    @SerializedName("os_version") val osVersion: String = Build.VERSION.RELEASE
)

/**
 * It has no fields, so Gson writes it as an empty JSON object.
 */
class SimBindExtras

/**
 * The device description together with the extras.
 */
data class SimBindRequest(
    @SerializedName("device") val device: DeviceInfo,
    @SerializedName("extras") val extras: SimBindExtras
)

/** Where and what the SMS that binds the SIM is sent. */
data class SimBindInfo(
    @SerializedName("address") val address: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("txn_id") val txnId: String? = null,
    @SerializedName("sim_id") val simId: String? = null,
    @SerializedName("sim_bind_id") val simBindId: String? = null
)

/**
 * All three fields are non-null; isResend marks a repeated check.
 */
data class CheckSimbindRequest(
    @SerializedName("sim_id") val simId: String,
    @SerializedName("hash_key") val hashKey: String,
    @SerializedName("is_resend") val isResend: Boolean
)

/**
 * isComplete stays false when the answer leaves it out.
 */
data class SimStatus(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("is_complete") val isComplete: Boolean = false
)

/**
 * The binding to cancel, by the sim_bind_id that SimBindInfo carries.
 */
data class CancelSimbindRequest(
    @SerializedName("sim_bind_id") val simBindId: String?
)
