/*
 * Stand-in for play-services-measurement's script value (internal to that library, obfuscated name).
 * Called members only: stringValue() = the value as a string; TRUE and FALSE = the values true and false.
 */
package com.google.android.gms.internal.measurement

interface ScriptValue {
    fun stringValue(): String

    companion object {
        @JvmField val TRUE: ScriptValue = object : ScriptValue { override fun stringValue() = "true" }
        @JvmField val FALSE: ScriptValue = object : ScriptValue { override fun stringValue() = "false" }
    }
}
