/*
 * Stand-in for firebase-perf's TransportManager (firebase-perf is not served). Called member only:
 * syncLog, which here keeps each metric with the process state it was logged in.
 */
package firebaseperf

class TransportManager {
    val logged = mutableListOf<Pair<PerfMetric, ApplicationProcessState>>()

    fun syncLog(builder: PerfMetric.Builder, state: ApplicationProcessState) {
        logged.add(builder.instance to state)
    }
}
