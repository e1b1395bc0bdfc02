package app.webbridge

/**
 * Swallows any Throwable; nothing is logged or rethrown.
 */
object NoOpErrorHandler : (Throwable) -> Unit {
    // Errors are deliberately ignored
    override fun invoke(exception: Throwable) {
    }
}
