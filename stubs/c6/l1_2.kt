/*
 * Stand-in for an R8-renamed service of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called member only: f(), its log.
 */
package c6

class l1_2(private val log: MeasurementLog = MeasurementLog()) {
    fun f(): MeasurementLog = log
}
