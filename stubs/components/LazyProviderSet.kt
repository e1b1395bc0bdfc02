/*
 * Stand-in for firebase-components' LazySet (package-private there): providers wait in providers until
 * values is made, after which each new provider is resolved into values at once.
 */
package components

import com.google.firebase.inject.Provider

class LazyProviderSet<T>(providers: Collection<Provider<T>>) {
    val providers: MutableSet<Provider<T>> = providers.toMutableSet()
    var values: MutableSet<T>? = null
}
