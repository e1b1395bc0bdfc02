/*
 * Stand-in for the log of Google Analytics for Firebase (play-services-measurement, internal; not served):
 * its per-level loggers (fields r..z, y_2) and v(level), whether a level is logged.
 */
package c6

import android.util.Log

class MeasurementLog {
    @JvmField val r = s0(Log.ERROR)
    @JvmField val s = s0(Log.ERROR)
    @JvmField val t = s0(Log.ERROR)
    @JvmField val u = s0(Log.WARN)
    @JvmField val v = s0(Log.WARN)
    @JvmField val w = s0(Log.WARN)
    @JvmField val x = s0(Log.INFO)
    @JvmField val y_2 = s0(Log.DEBUG)
    @JvmField val z = s0(Log.VERBOSE)

    fun v(level: Int): Boolean = Log.isLoggable("FA", level)
}
