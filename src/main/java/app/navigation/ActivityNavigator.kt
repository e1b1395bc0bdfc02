package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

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
}
