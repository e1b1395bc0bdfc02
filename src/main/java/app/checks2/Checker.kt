package app.checks2

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * A check on a function descriptor, with a text saying what it requires.
 */
interface Checker {
    val description: String

    fun check(functionDescriptor: FunctionDescriptor): Boolean
}
