package app.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvavo.captain.R
import config.ConfigProvider
import device.DeviceInfo
import session.SessionManager2

/**
 * Navigation from a screen to the app's other screens.
 */
class ActivityNavigator(val activity: Activity) {
    val context: Context get() = activity

    /** The web home screen, opened on its home page. */
    fun launchHome() {
        val extra = Bundle().apply {
            putString("key", "captain-home")
            putBoolean("load_url", false)
        }
        activity.startActivity(Intent(activity, com.dorvavo.captain.websupport.activity.CaptainWebActivity::class.java)
            .putExtra("extra", extra))
    }

    /** The walkthrough shown before the first use. */
    fun launchOnboarding() {
        activity.startActivity(Intent(activity, com.dorvavo.captain.walkthrough.activitie.WalkthroughActivity::class.java))
    }

    /** The developer console: its screen is not part of the app, so the app's debug info is shown. */
    fun openDevConsole() {
        val info = DeviceInfo(0)
        AlertDialog.Builder(activity).setTitle(R.string.dev_console)
            .setMessage(activity.getString(R.string.dev_console_info, info.appVersion(), info.deviceId(),
                SessionManager2.installId, ConfigProvider.getUrl("BASE_URL")))
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
