package utils

import android.content.Context
import config.LoggerConfig
import logger.LoggerCallback

/**
 * Logger set-up of the app: its context, its config and the handler of errors and session expiry.
 */
object DateFormatter {
    var appContext: Context? = null
    var loggerConfig: LoggerConfig? = null
    var throwableHandler: LoggerCallback? = null

    fun isValid(value: String?): Boolean = !value.isNullOrBlank()
}
