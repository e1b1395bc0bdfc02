/*
 * Stand-in for firebase-perf's PerfMetric message (firebase-perf is not served): newBuilder(), its
 * Builder (copyOnWrite(), instance = the message it builds), setMetric = the setter of the metric it
 * carries. Called members only.
 */
package firebaseperf

class PerfMetric {
    var metric: MetricMessage? = null

    class Builder {
        @JvmField var instance = PerfMetric()

        /** Gives the builder a message of its own before a write; a fresh builder already has one. */
        fun copyOnWrite() {}
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()

        @JvmStatic fun setMetric(message: PerfMetric, metric: MetricMessage) {
            message.metric = metric
        }
    }
}
