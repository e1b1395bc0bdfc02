/*
 * Groups unrelated helpers: error and breadcrumb reporting to Sentry and Firebase Crashlytics, a
 * foreground check, haversine distance, phone and query-string parsing, SHA-256 hex, and Google
 * Maps circle and mask polygons. The only shared state is worldPolygonPoints, which addMaskPolygon
 * uses as the outer ring around each hole. The one-line functions at the end hold no logic of
 * their own and forward to these helpers, sometimes through another alias. Reporting helpers catch
 * their own exceptions and record them to Crashlytics.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.dorvavo.captain.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.roundToLong
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import core.ContextProvider

object Analytics {

    /**
     * A closed ring of nine points just inside ±90° and ±180°, with the first point repeated last,
     * so the filled polygon covers nearly the whole globe.
     */
    val worldPolygonPoints: List<LatLng> = listOf(
        LatLng(89.9, -179.9), LatLng(0.0, -179.9),
        LatLng(-89.9, -179.9), LatLng(-89.9, 0.0),
        LatLng(-89.9, 179.9), LatLng(0.0, 179.9),
        LatLng(89.9, 179.9), LatLng(89.9, 0.0),
        LatLng(89.9, -179.9)
    )

    fun Uri.Builder.appendQueryParameters(parameters: Map<*, *>) {
        // Entries with a null key or null value are skipped; the others go in as toString() text,
        // in the map's iteration order.
        parameters.forEach { (key, value) ->
            key?.let { k ->
                val v = value ?: return@let
                appendQueryParameter(k.toString(), v.toString())
            }
        }
    }

    /**
     * Any Exception from building or sending the breadcrumb is recorded to Crashlytics and not
     * rethrown. Every breadcrumb is logged at INFO level.
     */
    fun addBreadcrumb(category: String, message: String?) {
        try {
            val breadcrumb = Breadcrumb()
            breadcrumb.category = category
            breadcrumb.message = message
            breadcrumb.level = SentryLevel.INFO
            Sentry.addBreadcrumb(breadcrumb)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun captureException(throwable: Throwable) {
        // If Sentry throws, the Crashlytics record of the original throwable is skipped, and only
        // the new exception is recorded.
        try {
            Sentry.captureException(throwable)
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    fun isAppInBackground(context: Context): Boolean {
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Stays true unless a foreground-importance process lists this app's package, so an empty
        // process list reports background.
        var isInBackground = true
        val runningProcesses = activityManager.runningAppProcesses
        for (processInfo in runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (activeProcess in processInfo.pkgList) {
                    if (activeProcess == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }
        return isInBackground
    }

    // Haversine distance in kilometres (Earth diameter 12742 km), rounded to two decimals.
    fun getDistanceKm(sLat: Double, sLon: Double, eLat: Double, eLon: Double): Double {
        val lat1 = Math.toRadians(sLat)
        val lon1 = Math.toRadians(sLon)
        val lat2 = Math.toRadians(eLat)
        val lon2 = Math.toRadians(eLon)
        // h is the haversine term; asin(sqrt(h)) is half the central angle, hence the
        // multiplication by the diameter rather than the radius.
        val h = Math.pow(Math.sin((lat2 - lat1) / 2.0), 2.0) +
                Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2.0), 2.0)
        // Example: (0, 0) to (0, 1) gives asin(sqrt(h)) ≈ 0.0087266, times 12742 ≈ 111.195, times
        // 100 rounds to 11119, so 111.19 km.
        val d = (Math.asin(Math.sqrt(h)) * 12742 * 100).roundToLong() / 100.0
        return d
    }

    fun normalizePhone(phoneNumber: String): String {
        // Example: "98765 43210" becomes "9876543210", and "919876543210" is cut to its last 10
        // characters, "9876543210". "+91 98765-43210" starts with '+' and comes back unchanged.
        return if (phoneNumber.startsWithSixToNine()) {
            // Strip spaces and dashes and keep at most the last 10 characters.
            var rawNumber = phoneNumber.replace(" ", "").replace("-".toRegex(), "")
            if (rawNumber.length > 10) {
                rawNumber = rawNumber.substring(rawNumber.length - 10)
            }
            rawNumber
        } else phoneNumber
    }

    /**
     * Null or empty gives false; only the first character is checked.
     */
    fun String?.startsWithSixToNine(): Boolean {
        return if (this.isNullOrEmpty()) {
            false
        } else {
            this[0] in '6'..'9'
        }
    }

    fun parseQueryToBundle(query: String?): Bundle {
        val bundle = Bundle()

        if (query != null) {
            // The string is parsed as a whole URI, so only the part after '?' yields keys. For a
            // repeated key, getQueryParameter returns its first value, so later values are lost.
            val uri = Uri.parse(query)
            for (key in uri.queryParameterNames) {
                bundle.putString(key, uri.getQueryParameter(key))
            }
        }
        return bundle
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha256Hex(input: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        // The input is hashed as UTF-8 bytes; the result is always 64 lowercase hex characters.
        val digest = md.digest(input.toByteArray(StandardCharsets.UTF_8))

        val sb = StringBuilder()
        for (b in digest) {
            // The mask stops sign extension: byte -1 would otherwise print as "ffffffff" instead
            // of "ff".
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            // Pads one-digit values, so byte 0x0A becomes "0a" and every byte takes two
            // characters.
            if (hex.length == 1) sb.append('0')
            sb.append(hex)
        }
        return sb.toString()
    }

    fun createCirclePoints(center: LatLng, radiusInMeters: Double): ArrayList<LatLng> {
        val EARTH_RADIUS = 6371000f
        // Converts the radius to degrees of latitude: 1000 m gives 1000 / 6371000 rad ≈ 0.008993°.
        val d = Math.toDegrees((radiusInMeters / EARTH_RADIUS))
        // The second offset is divided by the cosine of center.latitude, so it grows as that cosine nears
        // zero.
        val ad = d / Math.cos(Math.toRadians(center.latitude))
        val circleList = ArrayList<LatLng>(50)
        val num = 50   //no of sides
        // Each step is 2π / 50 ≈ 0.1257 rad (7.2°). The ring starts due east of the center at i =
        // 0, and the first point is not repeated at the end.
        val oneSide = 2.0 * Math.PI / num

        for (i in 0 until num) {
            val da = oneSide * i
            val lat = d * Math.sin(da) + center.latitude
            val lng = ad * Math.cos(da) + center.longitude
            val x = LatLng(lat, lng)
            circleList.add(x)
        }
        return circleList
    }

    fun addMaskPolygon(mapController: GoogleMap?, polygon: List<LatLng>, zIndex: Int) {
        // With a null map nothing is drawn. The world ring is the outer boundary and the given
        // points become its hole, so the fill shades everything outside that area.
        if(mapController != null) {
            val polygonOptions = PolygonOptions()
            polygonOptions.clickable(true)
            checkNotNull(worldPolygonPoints) { "points must not be null." }
            for (point in worldPolygonPoints) {
                polygonOptions.add(point)
            }
            val hole = ArrayList<LatLng>()
            for (point in polygon) {
                hole.add(point)
            }
            polygonOptions.addHole(hole)
            // The third argument is passed straight to strokeColor as the outline color.
            polygonOptions.strokeColor(zIndex)
            polygonOptions.strokeWidth(5F)
            // The fill color is read through ContextProvider.context, which must be available when
            // this runs.
            polygonOptions.fillColor(ContextCompat.getColor(ContextProvider.context, R.color.redish))
            mapController.addPolygon(polygonOptions)
        }
    }

    /**
     * From here to the end, every function only delegates; log, for instance, goes through
     * logException to captureException.
     */
    fun logException(throwable: Throwable) = captureException(throwable)

    fun report(throwable: Throwable) = captureException(throwable)

    fun featureDisabled(category: String, message: String?) = addBreadcrumb(category, message)

    fun logEvent(category: String, message: String?) = addBreadcrumb(category, message)

    fun log(throwable: Throwable) = logException(throwable)

    fun drawPolygon(map: GoogleMap?, polygon: List<LatLng>, color: Int) = addMaskPolygon(map, polygon, color)

    fun getCirclePoints(center: LatLng, radiusInMeters: Double) = createCirclePoints(center, radiusInMeters)

    fun broadcast(tag: String, message: String?) = addBreadcrumb(tag, message)

    /**
     * Checks only the first character, not the length or whether the rest are digits.
     */
    fun isValidInput(input: String) = input.startsWithSixToNine()

    fun parseBundle(link: String?) = parseQueryToBundle(link)

    fun logError(throwable: Throwable) = captureException(throwable)

    fun recordException(throwable: Throwable) = captureException(throwable)

    fun distance(sLat: Double, sLon: Double, eLat: Double, eLon: Double) = getDistanceKm(sLat, sLon, eLat, eLon)

    fun distanceKm(sLat: Double, sLon: Double, eLat: Double, eLon: Double) = getDistanceKm(sLat, sLon, eLat, eLon)

    /**
     * The Throwable is created here, so its stack trace starts in logError, not at the caller.
     */
    fun logError(message: String) = captureException(Throwable(message))
}
