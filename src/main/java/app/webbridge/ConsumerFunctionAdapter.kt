/*
 * Wraps one untyped lambda so it works both as an RxJava Consumer, which drops its return, and as
 * a Function whose result is cast by kind.
 */
package app.webbridge

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import kotlin.jvm.internal.Lambda

class ConsumerFunctionAdapter(fn: Lambda<*>, private val kind: Int) : Consumer<Any>, Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    private val fn = fn as (Any?) -> Any?

    override fun accept(t: Any) {
        fn.invoke(t)
    }

    // The kind decides which result type the wrapped lambda must return
    override fun apply(t: Any): Any {
        return when (kind) {
            // A result of the wrong type throws ClassCastException inside the stream.
            2 -> fn.invoke(t) as File
            4 -> fn.invoke(t) as ArrayList<*>
            else -> fn.invoke(t) as List<*>
        }
    }
}
