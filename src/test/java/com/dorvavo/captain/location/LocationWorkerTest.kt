/*
 * Runs LocationWorker once by hand against BackendServer and checks that it sends the fix and
 * token saved in PrefsStore. The test builds WorkerParameters itself, using one single-thread
 * executor as both the background executor and the task executor. It calls doWork inside
 * runBlocking to get the result directly. BackendServer is started and reset before each test, so
 * the recorded pushes hold only this run's push.
 */
package com.dorvavo.captain.location

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.DefaultWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.device.Device
import com.dorvavo.fsetracker.worker.LocationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LocationWorkerTest {
    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun theWorkerPushesTheSavedFix() {
        PrefsStore.putString("horcrux_lat", "12.9716")
        PrefsStore.putString("horcrux_lon", "77.5946")
        // The saved token is what the push carries as its agent.
        PrefsStore.putString("login_token", "t-7")
        // Run as WorkManager runs it (work-testing is not served; WorkManager's scheduler skips a
        // process whose name Robolectric leaves unset).
        val executor = Executors.newSingleThreadExecutor()
        // The run attempt count is 1 and the generation is 0. The two trailing updaters throw, so
        // the test passes only if the worker reports neither progress nor foreground information.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), DefaultWorkerFactory,
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })
        val result = runBlocking { LocationWorker(ApplicationProvider.getApplicationContext<Context>(), params).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        // single() also asserts that exactly one push was recorded. Its payload carries lat and
        // lon as the same strings that were stored.
        val push = BackendServer.locations.single()
        assertEquals("tracker", push["action"].asString)
        assertEquals("12.9716", push["payload"].asJsonObject["lat"].asString)
        assertEquals("77.5946", push["payload"].asJsonObject["lon"].asString)
        assertEquals("t-7", push["agent"].asString)
    }
}
