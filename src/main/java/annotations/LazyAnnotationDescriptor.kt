package annotations

import builtins.BuiltinNames
import com.google.android.gms.internal.measurement.f1_2
import constants.ConstantValue
import javamodel.JavaAnnotation
import javamodel.JavaArrayAnnotationArgument
import javamodel.JavaEnumValueAnnotationArgument
import names.Name
import resolve.ResolverComponents
import resolve.ResolverContext
import storage.LazyValue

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
        get() = f1_2.c(allValueArgumentsValue, this::allValueArguments)

}
