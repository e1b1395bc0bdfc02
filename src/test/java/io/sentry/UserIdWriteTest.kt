package io.sentry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import metadata.UserMetadata
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserIdWriteTest {
    /** The marked id is written once on the worker, as CaptainWebViewModel queues it; the mark is cleared. */
    @Test
    fun markedUserIdIsWrittenOnceOffTheMainThread() {
        val dir = ApplicationProvider.getApplicationContext<Application>().filesDir
        val metadata = UserMetadata("session-1", UserMetadata.MetaDataStore(dir), UserMetadata.BackgroundWorker())
        metadata.g.set("cust-42", true)
        metadata.b.a(v2_2(metadata, 2)).get()

        val file = File(dir, "session-1/user-data")
        assertEquals("cust-42", JSONObject(file.readText()).getString("userId"))
        assertFalse(metadata.userIdRef.isMarked)

        file.delete()
        metadata.b.a(v2_2(metadata, 2)).get()
        assertFalse(file.exists())
    }
}
