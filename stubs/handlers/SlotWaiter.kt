// Stands in for kotlinx-coroutines' internal Waiter (not visible to app code): a waiter parked in a
// segment slot, told when that slot is cleaned up. Members are those continuation.ResumableState overrides.
package handlers

import sync.Slot

interface SlotWaiter {
    fun cleanup(owner: Slot<*>, index: Int)
}
