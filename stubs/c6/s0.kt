/*
 * Stand-in for the R8-renamed per-level logger of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called members only: a/b/d (message with 1, 2 or 3 args) and c (message alone),
 * written to android.util.Log at the level it was made for.
 */
package c6

import android.util.Log

class s0(private val priority: Int) {
    private fun log(message: String, vararg args: Any?) =
        Log.println(priority, "FA", if (args.isEmpty()) message else message + ": " + args.joinToString(", "))

    fun a(arg: Any?, message: String) = log(message, arg)
    fun b(arg1: Any?, message: String, arg2: Any?) = log(message, arg1, arg2)
    fun c(message: String) = log(message)
    fun d(message: String, arg1: Any?, arg2: Any?, arg3: Any?) = log(message, arg1, arg2, arg3)
}
