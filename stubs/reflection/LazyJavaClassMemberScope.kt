/*
 * Stand-in for kotlin-reflect's LazyJavaClassMemberScope, whose search of a Java class's methods by name
 * is private: searchMethodsByName looks the functions of that name up through the scope's public lookup.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class LazyJavaClassMemberScope(val scope: MemberScope) {
    companion object {
        fun searchMethodsByName(receiver: LazyJavaClassMemberScope, name: Name): Collection<*> =
            receiver.scope.getContributedFunctions(name, NoLookupLocation.FROM_JAVA_LOADER)
    }
}
