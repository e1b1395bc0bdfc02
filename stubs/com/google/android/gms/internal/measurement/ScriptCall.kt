/*
 * Stand-in for play-services-measurement's script call (internal to that library, obfuscated name).
 * Called member only: name = the name of the function called.
 */
package com.google.android.gms.internal.measurement

class ScriptCall(@JvmField val name: String)
