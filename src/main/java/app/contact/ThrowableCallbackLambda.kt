/*
 * Adapts a nullable error handler into a function; a null handler ignores errors.
 */
package app.contact

class ThrowableCallbackLambda(private val action: ((Throwable) -> Unit)?) :
	(Throwable) -> Unit {
	override fun invoke(t: Throwable) {
		action?.invoke(t)
	}
}
