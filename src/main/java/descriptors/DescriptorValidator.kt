/*
 * Holds two empty hooks that accept any class descriptor, and reportIntersection, which always
 * throws AssertionError listing the given types, so its SimpleType result is never returned.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import java.util.LinkedHashSet

internal object DescriptorValidator {
    fun visitClassDescriptor(classDescriptor: ClassDescriptor) {
    }

    fun verifyClassDescriptor(classDescriptor: ClassDescriptor) {
    }

    fun reportIntersection(types: LinkedHashSet<*>): SimpleType {
        throw AssertionError(
            "There should be no intersection type in existing descriptors, but found: " + types.joinToString()
        )
    }
}
