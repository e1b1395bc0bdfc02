package app.location

/** Which kind of fix a location update carries. */
enum class LocationUpdateType {
    FirstUpdate,
    IntervalUpdate
}
