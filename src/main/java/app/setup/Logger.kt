package app.setup

import android.util.Log

/**
 * Error log lines of the web bridge helpers.
 */
object Logger {
    fun e(message: String) {
        Log.e("Logger", message)
    }

    fun error(message: String) = e(message)
}
