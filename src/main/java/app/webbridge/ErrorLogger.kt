/*
 * Logs the full stack trace of any thrown error under the SEND_TO_JS_ERROR tag.
 */
package app.webbridge

import android.util.Log

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e("SEND_TO_JS_ERROR", Log.getStackTraceString(e))
    }
}
