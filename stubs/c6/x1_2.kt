/*
 * Stand-in for an R8-renamed service of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called members only: n (its app id), u (its log), h(log) (fails on a log not set up).
 */
package c6

class x1_2(@JvmField val n: String?, @JvmField val u: MeasurementLog) {
    companion object {
        @JvmStatic
        fun h(log: MeasurementLog?) {
            if (log == null) throw IllegalStateException("Component not created")
        }
    }
}
