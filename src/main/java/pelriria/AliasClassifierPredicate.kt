package pelriria

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

internal object AliasClassifierPredicate : (UnwrappedType) -> Boolean {
    /**
     * True only for a TypeParameterDescriptor classifier whose containingDeclaration is a
     * TypeAliasDescriptor; anything else gives false.
     */
    override fun invoke(kotlinType: UnwrappedType): Boolean = when (val descriptor =
        kotlinType.constructor.declarationDescriptor) {
        is TypeParameterDescriptor -> descriptor.containingDeclaration is TypeAliasDescriptor
        else -> false
    }
}
