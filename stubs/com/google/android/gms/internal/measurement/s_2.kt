/*
 * Stand-in for play-services-measurement's script call (internal to that library, obfuscated name).
 * Called member only: m = the name of the function called.
 */
package com.google.android.gms.internal.measurement

class s_2(@JvmField val m: String)
