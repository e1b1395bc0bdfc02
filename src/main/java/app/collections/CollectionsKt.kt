package app.collections

import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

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

fun ArrayList<MemberScope?>.removeUnset(): SmartList<MemberScope> {
    val result = SmartList<MemberScope>()
    for (item in this) {
        // Null entries and MemberScope.Empty are both dropped; the remaining items keep their order.
        if (item != null && item != MemberScope.Empty.INSTANCE) {
            result.add(item)
        }
    }

    return result
}
