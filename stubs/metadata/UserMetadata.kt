/*
 * Stand-in for Firebase Crashlytics' internal UserMetadata (Crashlytics is not served): the marked user
 * id and custom keys of one session, the session's metadata store (files under the app's files dir)
 * and the background worker the writes are queued on. Members are those that io.sentry.UserIdWriteCallable / KeysWriteCallable call.
 */
package metadata

import org.json.JSONObject
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class UserMetadata(val sessionId: String, val store: MetaDataStore, val worker: BackgroundWorker) {
    val userIdRef = AtomicMarkableReference<String?>(null, false)

    class MetaDataStore(private val filesDir: File) {
        fun writeUserId(sessionId: String, userId: String?) =
            File(sessionDir(sessionId), "user-data").writeText(JSONObject().put("userId", userId ?: JSONObject.NULL).toString())

        fun writeKeys(sessionId: String, keys: Map<String, String>, isInternal: Boolean) =
            File(sessionDir(sessionId), if (isInternal) "internal-keys" else "keys").writeText(JSONObject(keys).toString())

        private fun sessionDir(sessionId: String) = File(filesDir, sessionId).apply { mkdirs() }
    }

    class BackgroundWorker(private val executor: ExecutorService = Executors.newSingleThreadExecutor()) {
        fun submit(task: Callable<*>): Future<*> = executor.submit(task)
    }

    class CustomKeys { val keys = HashMap<String, String>() }

    inner class KeysHolder(val isInternal: Boolean) {
        val queuedWrite = AtomicReference<Callable<Any?>?>(null)
        val keysRef = AtomicMarkableReference(CustomKeys(), false)
        @Suppress("PropertyName") val `this$0`: UserMetadata get() = this@UserMetadata
    }
}
