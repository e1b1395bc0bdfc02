/*
 * Stand-in for Play services' internal parcel helper (internal to play-services-base), whose static
 * class loader is read before a binder is written. Called member only: FLAGS.
 */
package service

object ParcelUtils {
    @JvmField val FLAGS: ClassLoader? = ParcelUtils::class.java.classLoader
}
