package reporting

import kotlin.reflect.jvm.internal.impl.name.Name as ErrorReporter

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker as AccessRecorder
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation as AccessSite

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as ClassScope
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as PackageScope

// The values are only read here; nothing is recorded.
internal fun AccessRecorder.reportAccess(from: AccessSite, scopeOwner: ClassScope, name: ErrorReporter) {
    // A disabled recorder returns before the location is read.
    if (this === AccessRecorder.DO_NOTHING.INSTANCE) return
    from.location
}

internal fun AccessRecorder.reportQualifiedAccess(from: AccessSite, scopeOwner: PackageScope, name: ErrorReporter) {
    // Unlike reportAccess, both names are read even when the recorder is disabled.
    scopeOwner.fqName.asString()
    name.asString()
    if (this !== AccessRecorder.DO_NOTHING.INSTANCE) {
        from.location
    }
}
