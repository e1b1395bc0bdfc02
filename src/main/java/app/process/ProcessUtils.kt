/*
 * Builds AppProcessInfo records through their builder, either from values the caller passes or
 * from the running processes that share the app's uid. Only the listing compares process names to
 * mark the main process; createProcessInfo always sets it false.
 */
package app.process

import android.app.ActivityManager
import android.content.Context
import processinfo.AppProcessInfo

object ProcessUtils {
    @JvmStatic
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int,
        flags: Int,
    ): AppProcessInfo {
        // Bit 4 of flags falls back to an importance of 0
        val importanceFixed =
            if ((flags and 4) != 0) {
                // With flags 6, 6 and 4 is 4, so importance becomes 0; with flags 3 the result is
                // 0, so the passed importance is kept.
                0
            } else {
                importance
            }

        val builder = AppProcessInfo.Builder()
        builder.processName = processName
        builder.pid = pid
        builder.importance = importanceFixed
        builder.mainProcess = false
        return builder.build()
    }

    @JvmStatic
    fun listSameUidProcesses(context: Context): ArrayList<AppProcessInfo> {
        // Get all processes belonging to the current app
        val applicationUid = context.applicationInfo.uid
        val mainProcessName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val info = am?.runningAppProcesses ?: emptyList()
        val sameUid = info.filterNotNull()
            .filter { it.uid == applicationUid }
        return sameUid.mapTo(ArrayList(sameUid.size)) {
            val builder = AppProcessInfo.Builder()
            // One process without a name aborts the whole listing with an exception.
            val name = it.processName ?: throw NullPointerException("Null processName")
            builder.processName = name
            builder.pid = it.pid
            builder.importance = it.importance
            builder.mainProcess = it.processName == mainProcessName
            builder.build()
        }
    }
}
