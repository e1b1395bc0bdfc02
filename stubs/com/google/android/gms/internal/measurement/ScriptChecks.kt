/*
 * Stand-in for play-services-measurement's script argument checks (internal to that library,
 * obfuscated name). Called member only: checkArgCount(name, count, args) = args must hold exactly count
 * values.
 */
package com.google.android.gms.internal.measurement

object ScriptChecks {
    @JvmStatic
    fun checkArgCount(name: String, count: Int, args: List<ScriptValue>) {
        if (args.size != count) {
            throw IllegalArgumentException("$name operation requires $count parameters found ${args.size}")
        }
    }
}
