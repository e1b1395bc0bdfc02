/*
 * Stand-in for a play-services-measurement flag set (internal to that library, obfuscated name): one
 * getter per flag, read through va_2.n. Called members only.
 */
package com.google.android.gms.internal.measurement

interface ua_2 {
    fun m(): Any
    fun O(): Any
    fun F(): Any
    fun c(): Any
    fun G(): Any
    fun C(): Any
}
