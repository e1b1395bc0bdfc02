/*
 * Builds the value-argument map of a Java annotation lazily, keyed by the allowed-targets name.
 * The map is computed on first read through the storage manager's lazy value, and later reads
 * reuse it.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.storage.StorageKt
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue

class LazyAnnotationDescriptor(annotation: JavaAnnotation, c: LazyJavaResolverContext) :
    AnnotationDescriptorBase(c, annotation, StandardNames.FqNames.target) {

    /**
     * An array argument passes all its elements to the mapper, and a single enum value is wrapped
     * in a one-element list so both cases share that mapper. A null mapper result, or any other
     * argument kind, gives an empty map instead of null.
     */
    private val allValueArgumentsValue: NotNullLazyValue<Map<Name, ConstantValue<Any>>> =
        c.components.storageManager.createLazyValue {
            when (val value = argument) {
                is JavaArrayAnnotationArgument -> {
                    val targets = TargetMapper.mapTargetArguments(value.getElements())
                    targets?.let { mapOf(AnnotationNames.allowedTargetsName to it) }
                }

                is JavaEnumValueAnnotationArgument -> {
                    val targets = TargetMapper.mapTargetArguments(listOf(value))
                    targets?.let { mapOf(AnnotationNames.allowedTargetsName to it) }
                }

                else -> null
            } ?: mapOf()
        }

    /**
     * Reads the lazy value, so the first read runs the computation above.
     */
    override val allValueArguments: Map<Name, ConstantValue<Any>>
        get() = StorageKt.getValue(allValueArgumentsValue, this, this::allValueArguments)

}
