/*
 * Stand-in for play-services-measurement's flag-default supplier interface (internal to that library,
 * obfuscated there; app.util.AppUtils reaches it as FlagSupplier). Called member only: resolve().
 */
package measurement

interface Resolvable {
    fun resolve(): Any?
}
