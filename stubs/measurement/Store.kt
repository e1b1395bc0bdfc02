/*
 * Stand-in for the Google Analytics measurement SDK's internal event store (play-services-measurement is
 * not served). Called member only: flush().
 */
package measurement

interface Store {
    fun flush()
}
