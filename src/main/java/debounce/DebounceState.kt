package debounce

/** A listener that pauses after it fires; the re-arm task (androidx.room.SingleTargetTask kind 4) clears both. */
interface DebounceState {
    var isPending: Boolean
    var pendingCount: Int
}
