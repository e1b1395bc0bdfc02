/*
 * Stand-in for Firebase Remote Config's activate() continuation (a private lambda of FirebaseRemoteConfig;
 * firebase-config is not served): once both cache loads are done, a fetched config that differs from the
 * active one becomes active (true); with nothing fetched, or nothing new, the answer is false.
 */
package config

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class ActivationStep(
    private val client: RemoteConfigClient,
    private val fetched: Task<JSONObject?>,
    private val active: Task<JSONObject?>,
) : Continuation<List<Task<*>>, Task<Boolean>> {
    override fun then(task: Task<List<Task<*>>>): Task<Boolean> {
        val config = (if (fetched.isSuccessful) fetched.result else null) ?: return Tasks.forResult(false)
        if (active.isSuccessful && active.result?.toString() == config.toString()) return Tasks.forResult(false)
        return client.activeCache.put(config).continueWith(client.executor) { true }
    }
}
