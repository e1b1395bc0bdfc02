package com.dorvavo.fsetracker.worker

import agent.tracking.LocationPayload
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.secureprefs.PrefsStore
import app.tracker.LoggingExceptionHandler
import app.tracker.PushLocationJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Periodic location push, enqueued every 15 minutes by CaptainApplication: sends the saved fix.
 */
class LocationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val lat = PrefsStore.getString("horcrux_lat", "")
        val lon = PrefsStore.getString("horcrux_lon", "")
        // No fix saved yet: nothing to send.
        if (lat.isEmpty() || lon.isEmpty()) return Result.success()
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        // A failed push is logged by the handler; the next period sends again.
        supervisorScope {
            launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
                PushLocationJob(LocationPayload(lat, lon, date)).run()
            }
        }
        return Result.success()
    }
}
