/*
 * Stand-in for the firebase-perf metric message (R8-renamed) that a PerfMetric carries; firebase-perf is
 * not served. Nothing of it is called.
 */
package j8

class h_2
