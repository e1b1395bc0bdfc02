// Stands in for kotlinx-coroutines' internal OpDescriptor (not visible to app code): a state marking an
// operation still in progress, which continuation.ResumableState only tests for.
package handlers

abstract class PendingOperation
