/*
 * Stand-in for firebase-perf's Timer (firebase-perf is not served): the wall-clock time, in
 * microseconds, at which a reading is taken.
 */
package com.google.firebase.perf.util

class Timer {
    val currentTimestampMicros: Long get() = System.currentTimeMillis() * 1000
}
