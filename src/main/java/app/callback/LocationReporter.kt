package app.callback

import android.content.ClipData
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import androidx.core.util.Supplier
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import app.payload.LocationPayload
import app.secureprefs.PrefsStore
import com.horcrux.riddlediary.manager.location.LocationManager
import java.util.Calendar
import utils.DateFormatter

/**
 * Each method casts source to its own expected type and throws on a mismatch.
 */
class LocationReporter(@JvmField val source: Any) : io.reactivex.ObservableOnSubscribe<Any>, Supplier<Any?>,
    InputConnectionCompat.OnCommitContentListener, FragmentResultListener {
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
        val location = source as Location
        // Coordinates are stored via Double.toString, so 51.5 becomes "51.5".
        PrefsStore.putString("horcrux_lat", location.latitude.toString())
        PrefsStore.putString("horcrux_lon", location.longitude.toString())
        PrefsStore.putString("time", DateFormatter.format(Calendar.getInstance().time))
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
        return ViewCompat.performReceiveContent(
            source as View,
            ContentInfoCompat.Builder(ClipData(inputContentInfo!!.description, ClipData.Item(inputContentInfo.contentUri)), ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        ) == null
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (source as (String, Bundle) -> Unit)(requestKey, result)
    }
}
