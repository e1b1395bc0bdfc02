package pelriria

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as y0_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as z0_2
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as q1_2

internal object AliasClassifierPredicate : (q1_2) -> Boolean {
    /**
     * True only for a z0_2 classifier whose e_5() is a y0_2; anything else gives false.
     */
    override fun invoke(kotlinType: q1_2): Boolean = when (val descriptor =
        kotlinType.constructor.declarationDescriptor) {
        is z0_2 -> descriptor.containingDeclaration is y0_2
        else -> false
    }
}
