/*
 * Stand-in for Firebase Remote Config's ConfigCacheClient (firebase-config is not served): the config
 * last put, as a task.
 */
package config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class ConfigCache {
    @Volatile
    private var stored: Task<JSONObject?> = Tasks.forResult(null)

    fun load(): Task<JSONObject?> = stored

    fun put(config: JSONObject): Task<JSONObject?> = Tasks.forResult<JSONObject?>(config).also { stored = it }
}
