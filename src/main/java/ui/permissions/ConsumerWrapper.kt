/*
 * Adapts a Kotlin function to an RxJava Consumer. Every switchId branch invokes the function with
 * the item and discards its result, so switchId does not change behavior.
 */
package ui.permissions

class ConsumerWrapper(val function: (Any?) -> Any?, val switchId: Int) :
    io.reactivex.functions.Consumer<Any?> {
    override fun accept(item: Any?) {
        when (switchId) {
            0 -> {
                function.invoke(item)
                return
            }

            1 -> {
                function.invoke(item)
                return
            }

            2 -> {
                function.invoke(item)
                return
            }

            3 -> {
                function.invoke(item)
                return
            }

            else -> {
                function.invoke(item)
                return
            }
        }
    }
}
