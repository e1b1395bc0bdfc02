package ui.permissions

/**
 * The shared instance holds no state. item must be a Throwable or null, or the cast throws.
 */
class ThrowableLogger : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        t6.e_2.a().b(item as Throwable?)
        return Unit
    }

    companion object {
        val instance: ThrowableLogger = ThrowableLogger()
    }
}
