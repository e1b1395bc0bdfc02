/*
 * Stand-in for the per-level logger of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called members only: log with a message and one, two or three args, or the
 * message alone, written to android.util.Log at the level it was made for.
 */
package measurement

import android.util.Log

class LevelLogger(private val priority: Int) {
    private fun write(message: String, vararg args: Any?) =
        Log.println(priority, "FA", if (args.isEmpty()) message else message + ": " + args.joinToString(", "))

    fun log(arg: Any?, message: String) = write(message, arg)
    fun log(arg1: Any?, message: String, arg2: Any?) = write(message, arg1, arg2)
    fun log(message: String) = write(message)
    fun log(message: String, arg1: Any?, arg2: Any?, arg3: Any?) = write(message, arg1, arg2, arg3)
}
