/*
 * Stand-in for play-services-measurement's script object value (internal to that library, obfuscated
 * name). Called members only: m(name) = has the member, k(name) = the member.
 */
package com.google.android.gms.internal.measurement

interface l_2 : q_2 {
    fun m(name: String): Boolean
    fun k(name: String): q_2
}
