package app.location

/** Which kind of fix a location update carries. */
enum class LocationError {
    FirstUpdate,
    IntervalUpdate
}
