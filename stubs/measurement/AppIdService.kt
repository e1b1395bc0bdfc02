/*
 * Stand-in for a service of Google Analytics for Firebase (play-services-measurement, internal; not
 * served). Called members only: appId, log, checkCreated(log) (fails on a log not set up).
 */
package measurement

class AppIdService(@JvmField val appId: String?, @JvmField val log: MeasurementLog) {
    companion object {
        @JvmStatic
        fun checkCreated(log: MeasurementLog?) {
            if (log == null) throw IllegalStateException("Component not created")
        }
    }
}
