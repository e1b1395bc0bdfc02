/*
 * Error sink whose handle passes each throwable unchanged to onError.
 */
package tracking

interface ErrorListener {
    fun onError(throwable: Throwable)

    fun handle(throwable: Throwable) = onError(throwable)
}
