/*
 * Gives each thread its own java.util.Random, created on first use by RandomStorage, and serves it
 * to RandomDelegate.
 */
package app.random

class ThreadLocalRandomSource : RandomDelegate() {

    class RandomStorage : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    val storage = RandomStorage()

    override val random: java.util.Random get() = storage.get()
}
