/*
 * Gives one shared KotlinBuiltIns instance, backed by a lock-based storage manager, whose
 * built-ins module is created as soon as the companion is first used.
 */
package app.builtins2

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class DefaultBuiltIns(storageManager: LockBasedStorageManager) : KotlinBuiltIns(storageManager) {
    companion object {
        val DEFAULT = DefaultBuiltIns(LockBasedStorageManager("DefaultBuiltIns")).apply {
            this.createBuiltInsModule(false)
        }
    }
}
