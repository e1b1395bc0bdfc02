package session

import app.secureprefs.PrefsStore

/**
 * The signed-in session: the install id made at first start and the login token, kept encrypted
 * under "login_token".
 */
object SessionManager2 {
    var installId: String = ""

    fun getToken(): String = PrefsStore.getString("login_token", "")

    fun clearSession() {
        PrefsStore.applyEdit { remove("login_token") }
    }
}
