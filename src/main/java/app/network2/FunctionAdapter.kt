/*
 * Adapts a Kotlin function to RxJava's Consumer and Function interfaces. accept invokes the
 * function the same way for every kind value and discards the result. apply casts the result to a
 * nullable List and throws ClassCastException for any other type.
 */
package app.network2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class FunctionAdapter<T : Any?, R : Any?>(private val function: (T?) -> R, private val kind: Int) : Consumer<T?>, Function<T?, List<*>?> {
    override fun accept(t: T?) {
        when (kind) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun apply(t: T?): List<*>? {
        return function.invoke(t) as List<*>?
    }
}
