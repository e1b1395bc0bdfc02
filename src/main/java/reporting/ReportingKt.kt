package reporting

import diagnostics.ErrorReporter

import lookup.AccessRecorder
import lookup.AccessSite

import scopes.ClassScope
import scopes.PackageScope

// The values are only read here; nothing is recorded.
internal fun AccessRecorder.reportAccess(from: AccessSite, scopeOwner: ClassScope, name: ErrorReporter) {
    // A disabled recorder returns before the location is read.
    if (this === AccessRecorder.Disabled) return
    from.location
}

internal fun AccessRecorder.reportQualifiedAccess(from: AccessSite, scopeOwner: PackageScope, name: ErrorReporter) {
    // Unlike reportAccess, both names are read even when the recorder is disabled.
    scopeOwner.qualifiedName().asText()
    name.asString()
    if (this !== AccessRecorder.Disabled) {
        from.location
    }
}
