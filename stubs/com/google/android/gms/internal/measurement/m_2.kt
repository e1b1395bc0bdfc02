/*
 * Stand-in for play-services-measurement's script function value (internal to that library, obfuscated
 * name). Called member only: a(state, args) = call it.
 */
package com.google.android.gms.internal.measurement

interface m_2 : q_2 {
    fun a(state: n5_2, args: List<q_2>): q_2
}
