/*
 * Stand-in for the log of Google Analytics for Firebase (play-services-measurement, internal; not served):
 * its per-level loggers (errors and warnings plain, from the service or from the client; info, debug,
 * verbose) and isLoggable(level), whether a level is logged.
 */
package measurement

import android.util.Log

class MeasurementLog {
    @JvmField val clientError = LevelLogger(Log.ERROR)
    @JvmField val serviceError = LevelLogger(Log.ERROR)
    @JvmField val error = LevelLogger(Log.ERROR)
    @JvmField val clientWarn = LevelLogger(Log.WARN)
    @JvmField val serviceWarn = LevelLogger(Log.WARN)
    @JvmField val warn = LevelLogger(Log.WARN)
    @JvmField val info = LevelLogger(Log.INFO)
    @JvmField val debug = LevelLogger(Log.DEBUG)
    @JvmField val verbose = LevelLogger(Log.VERBOSE)

    fun isLoggable(level: Int): Boolean = Log.isLoggable("FA", level)
}
