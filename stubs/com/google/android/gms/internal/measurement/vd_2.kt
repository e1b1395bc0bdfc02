/*
 * Stand-in for a play-services-measurement flag set (internal to that library, obfuscated name): one
 * getter per flag, read through sd_2.n. Called members only.
 */
package com.google.android.gms.internal.measurement

interface vd_2 {
    fun a(): Any
    fun b(): Any
}
