/*
 * Stand-in for the firebase-perf metric message (its kind is not recoverable from the callers) that a
 * PerfMetric carries; firebase-perf is not served. Nothing of it is called.
 */
package firebaseperf

class MetricMessage
