/*
 * Stand-in for Play services' internal parcel helper (internal to play-services-base), whose static
 * class loader is read before a binder is written. Called member only: CLASS_LOADER.
 */
package service

object ParcelUtils {
    @JvmField val CLASS_LOADER: ClassLoader? = ParcelUtils::class.java.classLoader
}
