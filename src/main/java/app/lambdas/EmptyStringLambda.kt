package app.lambdas

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor as d1_2

object EmptyStringLambda : (d1_2) -> String {
    /**
     * The argument is ignored; every input maps to the same empty string.
     */
    override fun invoke(p1: d1_2): String {
        return ""
    }

}
