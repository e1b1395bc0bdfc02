/*
 * Maps every value parameter descriptor to the same constant, ignoring the descriptor.
 */
package app.lambdas

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

object EmptyStringLambda : (ValueParameterDescriptor) -> String {
    override fun invoke(p1: ValueParameterDescriptor): String {
        return ""
    }

}
