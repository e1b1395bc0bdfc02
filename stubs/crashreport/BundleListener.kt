/*
 * Stand-in for a shrunk listener of Firebase Crashlytics' internals (not served; its real name is
 * not recoverable from the callers) that is handed a Bundle. Called member only: onBundle(bundle).
 */
package crashreport

import android.os.Bundle

fun interface BundleListener {
    fun onBundle(bundle: Bundle?)
}
