/*
 * Finds the platform code that builds the package fragment provider for built-in declarations. The
 * Java service loader looks the implementation up on first access to DEFAULT, and callers then
 * pass it the storage manager, module, factories, filter and class parts provider in a single
 * call.
 */
package app.builtins2

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        builtInsModule: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallback: Boolean
    ): PackageFragmentProvider

    companion object {
        /**
         * PUBLICATION lets several threads run the lookup at once but keeps only the first result;
         * if the lookup throws, nothing is cached and the next read of value tries again.
         */
        val DEFAULT = lazy(LazyThreadSafetyMode.PUBLICATION) {
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull() ?: error(
                "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ " +
                        "is not stripped from your application and that " +
                        "the Java virtual machine is not running under a security manager"
            )
        }
    }
}
