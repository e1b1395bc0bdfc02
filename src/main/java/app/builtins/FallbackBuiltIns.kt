package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class FallbackBuiltIns(storageManager: LockBasedStorageManager) :
    KotlinBuiltIns(storageManager) {
    override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter {
        return PlatformDependentDeclarationFilter.All.INSTANCE;
    }

    companion object {
        @JvmField
        val instance: FallbackBuiltIns = run {
            val result =
                FallbackBuiltIns(LockBasedStorageManager("FallbackBuiltIns"))
            result.createBuiltInsModule(true)
            result
        }
    }
}
