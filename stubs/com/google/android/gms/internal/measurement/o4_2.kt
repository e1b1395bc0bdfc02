/*
 * Stand-in for play-services-measurement's script argument checks (internal to that library,
 * obfuscated name). Called member only: g(name, count, args) = args must hold exactly count values.
 */
package com.google.android.gms.internal.measurement

object o4_2 {
    @JvmStatic
    fun g(name: String, count: Int, args: List<q_2>) {
        if (args.size != count) {
            throw IllegalArgumentException("$name operation requires $count parameters found ${args.size}")
        }
    }
}
