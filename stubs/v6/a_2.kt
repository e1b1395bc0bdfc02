/*
 * Stand-in for a shrunk listener of Firebase Crashlytics' internals (not served; its real name is
 * not recoverable from the callers) that is handed a Bundle. Called member only: a(bundle).
 */
package v6

import android.os.Bundle

fun interface a_2 {
    fun a(bundle: Bundle?)
}
