package app.callback

import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import androidx.core.util.Supplier
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import app.payload.LocationPayload
import app.secureprefs.PrefsStore
import com.horcrux.riddlediary.manager.location.LocationManager
import java.util.Calendar

/**
 * Each method casts source to its own expected type and throws on a mismatch.
 */
class LocationReporter(@JvmField val source: Any) : kc.h_2, Supplier<Any>,
    InputConnectionCompat.OnCommitContentListener, FragmentResultListener {
    override fun c(emitter: io.reactivex.internal.operators.observable.b.a_2<*>?) {
        val location = source as Location
        // Coordinates are stored via Double.toString, so 51.5 becomes "51.5".
        PrefsStore.putString("horcrux_lat", location.latitude.toString())
        PrefsStore.putString("horcrux_lon", location.longitude.toString())
        // The argument order is value first and key second, unlike putString.
        PrefsStore.putObject(
            Calendar.getInstance().time,
            "time"
        )
        // The full fix is also saved as JSON under horcrux_location, alongside the separate lat
        // and lon strings.
        val locationPayload = LocationPayload()
        locationPayload.longitude = location.longitude
        locationPayload.latitude = location.latitude
        locationPayload.accuracy = location.accuracy
        locationPayload.altitude = location.altitude
        locationPayload.bearing = location.bearing
        locationPayload.speed = location.speed
        locationPayload.verticalAccuracy = location.verticalAccuracyMeters
        val json: String =
            LocationManager.gson.toJson(locationPayload, LocationManager.locationType)
        PrefsStore.putString("horcrux_location", json)

    }

    override fun get(): Any? {
        // The scaled maximum fling velocity is in pixels per second, returned boxed as an Int.
        return (source as ViewConfiguration).scaledMaximumFlingVelocity
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(
            source as View,
            inputContentInfo,
            flags,
            opts
        )
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        FragmentKt.a(source as (String, Bundle) -> Unit, requestKey, result)
    }
}
