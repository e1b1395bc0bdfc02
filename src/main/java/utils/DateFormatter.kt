package utils

import android.content.Context
import config.LoggerConfig
import logger.LoggerCallback
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Logger set-up of the app: its context, its config and the handler of errors and session expiry.
 */
object DateFormatter {
    var appContext: Context? = null
    var loggerConfig: LoggerConfig? = null
    var throwableHandler: LoggerCallback? = null

    fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    /** A date and time as the location screens show it, e.g. "Dec 16, 2024, 10:15:30 AM". */
    fun format(date: Date): String = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).format(date)
}
