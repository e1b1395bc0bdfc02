package app.common

import android.app.Activity
import android.content.Intent
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity

/**
 * What a screen does when a step needs permissions or location that are not there yet: it opens
 * the mandatory-permissions screen, whose result comes back under request code [kind].
 */
class RetryAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.startActivityForResult(Intent(activity, MandatoryPermissionsActivity::class.java), kind)
    }
}
