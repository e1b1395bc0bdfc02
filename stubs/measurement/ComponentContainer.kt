/*
 * Stand-in for the Google Analytics measurement SDK's internal component container (play-services-measurement
 * is not served): the components app/logging/ComponentAdapter reads and the two checks it runs on them.
 */
package measurement

import android.content.Context
import config.Config

class ComponentContainer(
    val config: Config,
    val context: Context,
    val settings: Settings,
    val storage: Storage,
    val store: Store,
    val stateStore: StateStore,
    val repository: Repository,
) {
    companion object {
        @JvmStatic
        fun requireInitialized(component: Any?) = checkNotNull(component) { "Component not initialized" }

        @JvmStatic
        fun requireReady(component: Any?) = checkNotNull(component) { "Component not created" }
    }
}
