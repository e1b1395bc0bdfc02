package app.location

import android.net.Uri

/** Coordinates as header values. */
object CoordinateCodec {
    fun encode(value: String): String = Uri.encode(value)
}
