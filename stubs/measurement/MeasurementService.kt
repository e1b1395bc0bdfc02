/*
 * Stand-in for a service of Google Analytics for Firebase (play-services-measurement, internal; not
 * served) that owns the log. Called member only: log().
 */
package measurement

class MeasurementService(private val log: MeasurementLog = MeasurementLog()) {
    fun log(): MeasurementLog = log
}
