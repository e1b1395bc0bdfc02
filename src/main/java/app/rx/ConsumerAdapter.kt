package app.rx

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Lambda

/**
 * The lambda must take exactly one argument; any other arity fails this cast when the adapter is
 * built.
 */
class ConsumerAdapter(fn: Lambda<*>, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    private val fn = fn as (Any?) -> Any?

    // Every kind invokes the wrapped lambda the same way
    override fun accept(t: Any) {
        fn.invoke(t)
    }
}
