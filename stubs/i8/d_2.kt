/*
 * Stand-in for firebase-perf's TransportManager (R8-renamed; firebase-perf is not served). Called member
 * only: c = syncLog, which here keeps each metric with the process state it was logged in.
 */
package i8

import j8.i_2

class d_2 {
    val logged = mutableListOf<Pair<i_2, j8.d_2>>()

    fun c(builder: i_2.b, state: j8.d_2) {
        logged.add(builder.n to state)
    }
}
