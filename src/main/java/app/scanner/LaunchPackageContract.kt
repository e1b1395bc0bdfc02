/*
 * Starts an installed package's launch activity and returns only the raw result code. The package
 * needs a launch intent or the non-null assertions throw, and that intent's flags are cleared.
 */
package app.scanner

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class LaunchPackageContract : ActivityResultContract<String, Int>() {

    override fun createIntent(context: Context, input: String): Intent {
        return context.packageManager.getLaunchIntentForPackage(input).apply {
            this!!.flags = 0
        }!!
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int {
        return resultCode
    }
}
