// Stands in for kotlin-stdlib's internal kotlin.internal.PlatformImplementations (not visible to app code):
// only the member ThrowableSuppressor overrides. Like the stdlib base, it calls Throwable.addSuppressed
// reflectively where the runtime has it.
package platform

public open class PlatformSupport {
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
