/*
 * Stand-in for play-services-measurement's script function value (internal to that library, obfuscated
 * name). Called member only: call(state, args) = call it.
 */
package com.google.android.gms.internal.measurement

interface ScriptFunction : ScriptValue {
    fun call(state: ScriptState, args: List<ScriptValue>): ScriptValue
}
