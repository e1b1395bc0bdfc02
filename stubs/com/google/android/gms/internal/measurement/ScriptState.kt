/*
 * Stand-in for play-services-measurement's script state (internal to that library, obfuscated name).
 * Called member only: evaluator, whose evaluate(state, value) evaluates a value in this state.
 */
package com.google.android.gms.internal.measurement

class ScriptState(@JvmField val evaluator: Evaluator) {
    fun interface Evaluator {
        fun evaluate(state: ScriptState, value: ScriptValue): ScriptValue
    }
}
