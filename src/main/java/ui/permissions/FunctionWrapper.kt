/*
 * Lets one Kotlin function serve as an RxJava Consumer, Function or Predicate; both accept
 * branches just call it and ignore the result.
 */
package ui.permissions

class FunctionWrapper(val function: (Any?) -> Any?, val switchId: Int) :
    io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Predicate<Any?> {
    override fun accept(item: Any?) {
        when (switchId) {
            0 -> {
                function.invoke(item)
                return
            }

            else -> {
                function.invoke(item)
                return
            }
        }
    }

    override fun apply(item: Any?): Any? {
        // A non-null result that is not a String throws ClassCastException.
        return function.invoke(item) as String?
    }

    override fun test(item: Any?): Boolean {
        // Throws if the function returns null or a non-Boolean.
        return function.invoke(item) as Boolean
    }
}
