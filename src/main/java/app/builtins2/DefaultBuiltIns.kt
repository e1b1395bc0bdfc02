package app.builtins2

import storage.NamedStorageManager

class DefaultBuiltIns(name: NamedStorageManager) : BuiltIns(name) {
    companion object {
        /**
         * Built and initialized once, when the companion is first loaded, before any caller can
         * read it.
         */
        val DEFAULT = DefaultBuiltIns(NamedStorageManager("DefaultBuiltIns")).apply {
            this.initialize(false)
        }
    }
}
