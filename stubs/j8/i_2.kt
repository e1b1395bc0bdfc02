/*
 * Stand-in for firebase-perf's PerfMetric message (firebase-perf is not served), R8-renamed: A() =
 * newBuilder(), b = its Builder (k() = copyOnWrite, n = the message it builds), x = the setter of the
 * metric it carries. Called members only.
 */
package j8

class i_2 {
    var metric: h_2? = null

    class b {
        @JvmField var n = i_2()

        /** Gives the builder a message of its own before a write; a fresh builder already has one. */
        fun k() {}
    }

    companion object {
        @JvmStatic fun A() = b()

        @JvmStatic fun x(message: i_2, metric: h_2) {
            message.metric = metric
        }
    }
}
