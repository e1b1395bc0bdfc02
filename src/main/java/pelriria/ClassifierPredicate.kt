package pelriria

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor as y0_2
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as z0_2
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as q1_2

internal object ClassifierPredicate : (q1_2) -> Boolean {
    /**
     * True for y0_2 or z0_2 classifiers; any other classifier, including null, gives false.
     */
    override fun invoke(kotlinType: q1_2): Boolean = when (kotlinType.constructor.declarationDescriptor) {
        is y0_2, is z0_2 -> true
        else -> false
    }
}
