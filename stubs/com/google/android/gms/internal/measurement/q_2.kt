/*
 * Stand-in for play-services-measurement's script value (internal to that library, obfuscated name).
 * Called members only: i() = the value as a string; h and i = the values true and false.
 */
package com.google.android.gms.internal.measurement

interface q_2 {
    fun i(): String

    companion object {
        @JvmField val h: q_2 = object : q_2 { override fun i() = "true" }
        @JvmField val i: q_2 = object : q_2 { override fun i() = "false" }
    }
}
