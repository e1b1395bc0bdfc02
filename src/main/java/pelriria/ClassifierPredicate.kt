package pelriria

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

internal object ClassifierPredicate : (UnwrappedType) -> Boolean {
    /**
     * True for TypeAliasDescriptor or TypeParameterDescriptor classifiers; any other classifier,
     * including null, gives false.
     */
    override fun invoke(kotlinType: UnwrappedType): Boolean = when (kotlinType.constructor.declarationDescriptor) {
        is TypeAliasDescriptor, is TypeParameterDescriptor -> true
        else -> false
    }
}
