/*
 * Stand-in for play-services-measurement's script object value (internal to that library, obfuscated
 * name). Called members only: has(name) = has the member, get(name) = the member.
 */
package com.google.android.gms.internal.measurement

interface ScriptObject : ScriptValue {
    fun has(name: String): Boolean
    fun get(name: String): ScriptValue
}
