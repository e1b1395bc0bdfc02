package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as c0_2
import java.util.LinkedHashSet

internal object DescriptorValidator {
    fun visitClassDescriptor(classDescriptor: e_2) {
    }

    fun verifyClassDescriptor(classDescriptor: e_2) {
    }

    /**
     * Always throws, so it never returns; the return type only lets callers use the call as an
     * expression.
     */
    fun reportIntersection(types: LinkedHashSet<*>): c0_2 {
        throw AssertionError(
            "There should be no intersection type in existing descriptors, but found: " + types.joinToString()
        )
    }
}
