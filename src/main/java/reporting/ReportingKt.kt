/*
 * Lookup reporting hooks for class scopes and package scopes; each checks by identity whether the
 * tracker is the shared DO_NOTHING instance.
 */
package reporting

import kotlin.reflect.jvm.internal.impl.name.Name

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor

// The values are only read here; nothing is recorded.
internal fun LookupTracker.reportAccess(from: LookupLocation, scopeOwner: ClassDescriptor, name: Name) {
    if (this === LookupTracker.DO_NOTHING.INSTANCE) return
    from.location
}

internal fun LookupTracker.reportQualifiedAccess(from: LookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) {
    // These names are evaluated even for the DO_NOTHING tracker, unlike reportAccess, which
    // returns before reading anything.
    scopeOwner.fqName.asString()
    name.asString()
    if (this !== LookupTracker.DO_NOTHING.INSTANCE) {
        from.location
    }
}
