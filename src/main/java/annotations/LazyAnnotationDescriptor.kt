package annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames as BuiltinNames
import kotlin.reflect.jvm.internal.impl.storage.StorageKt as f1_2
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents as ResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext as ResolverContext
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue as LazyValue

class LazyAnnotationDescriptor(annotation: JavaAnnotation, c: ResolverContext) :
    AnnotationDescriptorBase(c, annotation, BuiltinNames.FqNames.target) {

    /**
     * Computed once on first access. An array argument maps all of its elements, and a single enum
     * argument is mapped as a one-item list.
     */
    private val allValueArgumentsValue: LazyValue<Map<Name, ConstantValue<Any>>> =
        (c.components as ResolverComponents).storageManager.createLazyValue {
            // Any other argument kind, or a null mapping result, gives an empty map rather than
            // null.
            when (val value = argument) {
                is JavaArrayAnnotationArgument -> {
                    val annotation = TargetMapper.mapTargetArguments(value.getElements())
                    annotation?.let { mapOf(AnnotationNames.allowedTargetsName to it) }
                }

                is JavaEnumValueAnnotationArgument -> {
                    val annotation = TargetMapper.mapTargetArguments(listOf(value))
                    annotation?.let { mapOf(AnnotationNames.allowedTargetsName to it) }
                }

                else -> null
            } ?: mapOf()
        }

    override val allValueArguments: Map<Name, ConstantValue<Any>>
        get() = f1_2.getValue(allValueArgumentsValue, this, this::allValueArguments)

}
