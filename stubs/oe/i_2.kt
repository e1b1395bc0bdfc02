/*
 * Stand-in for kotlin-reflect's LazyJavaClassMemberScope (R8 name oe.i_2), whose search of a Java class's
 * methods by name is private: v looks the functions of that name up through the scope's public lookup.
 */
package oe

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class i_2(val scope: MemberScope) {
    companion object {
        fun v(s: i_2, name: Name): Collection<*> = s.scope.getContributedFunctions(name, NoLookupLocation.FROM_JAVA_LOADER)
    }
}
