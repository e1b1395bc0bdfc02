package app.payload

/** The last fix as saved under "horcrux_location". */
data class LocationPayload(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0,
    var speed: Float = 0f,
    var bearing: Float = 0f,
    var accuracy: Float = 0f,
    var verticalAccuracy: Float = 0f
)
