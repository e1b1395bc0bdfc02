/*
 * Stand-in for play-services-measurement's script state (internal to that library, obfuscated name).
 * Called member only: b = the evaluator, whose b(state, value) evaluates a value in this state.
 */
package com.google.android.gms.internal.measurement

class n5_2(@JvmField val b: Evaluator) {
    fun interface Evaluator {
        fun b(state: n5_2, value: q_2): q_2
    }
}
