/*
 * Stand-in for the R8-renamed client of play-services-base's telemetry logging service (internal).
 * Called member only: x(), the bound service (GmsClient.getService()).
 */
package e5

class d_2(private val service: a_2) {
    fun x(): Any? = service
}
