/*
 * Stand-in for the members of Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not
 * served) that its activate() step reads: the fetched and the active cache and its executor.
 */
package config

import java.util.concurrent.Executor

class RemoteConfigClient(val fetchedCache: ConfigCache, val activeCache: ConfigCache, val executor: Executor)
