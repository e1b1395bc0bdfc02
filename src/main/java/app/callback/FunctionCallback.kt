package app.callback

import kotlin.jvm.internal.Lambda

/**
 * Both branches of each when call the listener the same way, so type never changes behaviour.
 */
class FunctionCallback(function: Lambda<*>, @JvmField val type: Int) : com.google.android.gms.tasks.OnSuccessListener<Any?>, io.reactivex.functions.Consumer<Any>,
    io.reactivex.functions.Function<Any, Any> {
    override fun onSuccess(result: Any?) {
        when (type) {
            0 -> listener.invoke(result)
            else -> listener.invoke(result)
        }
    }

    override fun accept(value: Any) {
        when (type) {
            2, 3, 4, 6 -> listener.invoke(value)
            else -> listener.invoke(value)
        }
    }

    override fun apply(t: Any): Any {
        // This throws unless the listener returns a non-null String.
        return listener.invoke(t) as String
    }

    @JvmField
    val listener: (Any?) -> Any? = function as (Any?) -> Any?
}
