package app.builtins2

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as BuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager as NamedStorageManager

class DefaultBuiltIns(name: NamedStorageManager) : BuiltIns(name) {
    companion object {
        /**
         * Built and initialized once, when the companion is first loaded, before any caller can
         * read it.
         */
        val DEFAULT = DefaultBuiltIns(NamedStorageManager("DefaultBuiltIns")).apply {
            this.createBuiltInsModule(false)
        }
    }
}
