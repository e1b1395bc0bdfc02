package session

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.secureprefs.PrefsStore
import core.ContextProvider

/**
 * The signed-in session: the install id made at first start and the login token, kept encrypted
 * under "login_token".
 */
object SessionManager2 {
    var installId: String = ""

    /** The SIM the session is bound to, kept as "sim_id". */
    var simId: String
        get() = PrefsStore.getString("sim_id", "")
        set(value) = PrefsStore.putString("sim_id", value)

    val device: String get() = Build.MODEL

    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(ContextProvider.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getToken(): String = PrefsStore.getString("login_token", "")

    /** The signed-in session's token, or null without one. */
    fun current(): String? = getToken().takeIf { it.isNotEmpty() }

    fun clearSession() {
        PrefsStore.applyEdit { remove("login_token") }
    }

    /** A session is signed in: a login token is stored. */
    val isAuthenticated: Boolean get() = current() != null

    /** This run's unread-notifications marker: "1" after a push came, "0" once the list was used. */
    var unreadCount: String = "0"

    /** Keeps the token of a verified login as the session. */
    fun saveLoginData(data: auth.model.LoginData) {
        data.token?.let { PrefsStore.putString("login_token", it) }
    }

    fun saveSession(data: auth.model.LoginData) = saveLoginData(data)
}
