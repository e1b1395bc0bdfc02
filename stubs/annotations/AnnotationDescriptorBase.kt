// Stands in for kotlin-reflect's JavaAnnotationDescriptor (load.java.components), whose first argument
// is a protected Java getter (firstArgument) and whose allValueArguments a Kotlin property cannot
// override: called members only. The argument is the annotation's first one, as there.
package annotations

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

abstract class AnnotationDescriptorBase(c: LazyJavaResolverContext, annotation: JavaAnnotation, fqName: FqName) {
    protected val argument: JavaAnnotationArgument? = annotation.arguments.firstOrNull()

    abstract val allValueArguments: Map<Name, ConstantValue<Any>>
}
