package androidx.activity

import android.app.Activity
import android.content.Intent
import android.widget.Toast

/**
 * Run on the UI thread when the session has expired: shows the server's message, if any, and goes
 * back to login with the task cleared.
 */
class SessionExpiredTask(private val activity: Activity, private val kind: Int, private val message: String? = null) : Runnable {
    constructor(kind: Int, activity: Activity, message: String?) : this(activity, kind, message)

    override fun run() {
        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        activity.startActivity(
            Intent(activity, com.dorvavo.captain.auth2.ui.AuthActivity2::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }
}
