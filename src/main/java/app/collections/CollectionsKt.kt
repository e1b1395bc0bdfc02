package app.collections

import kotlin.reflect.jvm.internal.impl.utils.SmartList as ItemList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope as Scope

/**
 * Returns [this] with [collection] added. A [LinkedHashSet] receiver is changed in place;
 * any other receiver is copied into a new [LinkedHashSet].
 */
operator fun <T> Collection<T>?.plus(collection: Collection<T>): Collection<T>? {
    // An empty argument returns the receiver itself, so a null receiver stays null.
    if (collection.isEmpty()) {
        return this
    }

    return when (this) {
        null -> collection
        is LinkedHashSet -> {
            // A LinkedHashSet receiver is changed in place and returned, so callers holding it see
            // the additions.
            this.addAll(collection)
            this
        }
        else -> {
            val set = LinkedHashSet(this)
            set.addAll(collection)
            set
        }
    }
}

fun ArrayList<Scope?>.removeUnset(): ItemList<Scope> {
    val result = ItemList<Scope>()
    for (item in this) {
        // Null entries and Scope.Empty are both dropped; the remaining items keep their order.
        if (item != null && item != Scope.Empty.INSTANCE) {
            result.add(item)
        }
    }

    return result
}
