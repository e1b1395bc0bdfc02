/*
 * Stand-in for Firebase Crashlytics' Logger (Crashlytics is not served): messages under the
 * "FirebaseCrashlytics" tag, debug ones only when that level is enabled for it.
 */
package logging

import android.util.Log

class CrashLogger(private val tag: String) {
    fun logMessage(message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message)
    }

    fun logFailure(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    companion object {
        @JvmStatic
        val instance = CrashLogger("FirebaseCrashlytics")
    }
}
