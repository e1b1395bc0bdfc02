/*
 * Stand-in for firebase-perf's MemoryGaugeCollector (firebase-perf is not served). Called members only:
 * collectReading (syncCollectMemoryMetric) reads the used Java heap, in KB, at the timer's time; readings
 * holds what was collected.
 */
package gauges

import com.google.firebase.perf.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue

class GaugeCollector {
    class Reading(val timestampMicros: Long, val usedHeapKb: Long)

    val readings = ConcurrentLinkedQueue<Reading>()

    fun collectReading(timer: Timer): Reading? {
        val runtime = Runtime.getRuntime()
        return Reading(timer.currentTimestampMicros, (runtime.totalMemory() - runtime.freeMemory()) / 1024)
    }
}
