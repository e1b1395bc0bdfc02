// Stands in for kotlinx-coroutines' internal Segment (not visible to app code): the segment a waiter's
// slot belongs to, only named by handlers.SlotWaiter.
package sync

abstract class Slot<S : Slot<S>>
