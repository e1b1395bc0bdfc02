// Stands in for kotlin-reflect's JavaAnnotationTargetMapper.mapJavaTargetArguments (internal there):
// Java ElementType entries become an array of Kotlin AnnotationTarget entries, typed as @Target's
// parameter, through the mapper's public mapJavaTargetArgumentByName, as the library does.
package annotations

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.components.DescriptorResolverUtils
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object TargetMapper {
    @Suppress("UNCHECKED_CAST")
    fun mapTargetArguments(arguments: List<JavaAnnotationArgument>): ConstantValue<Any>? {
        val targets = arguments.filterIsInstance<JavaEnumValueAnnotationArgument>()
            .flatMap { JavaAnnotationTargetMapper.INSTANCE.mapJavaTargetArgumentByName(it.entryName?.asString()) }
            .map { EnumValue(ClassId.topLevel(StandardNames.FqNames.annotationTarget), Name.identifier(it.name)) }
        return ArrayValue(targets) { module ->
            DescriptorResolverUtils.getAnnotationParameterByName(
                JvmAnnotationNames.DEFAULT_ANNOTATION_MEMBER_NAME,
                module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
            )?.type ?: ErrorUtils.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
        } as ConstantValue<Any>
    }
}
