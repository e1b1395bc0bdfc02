package app.callbacks

import app.map.MapController
import com.dorvavo.fsetracker.ui.TrackingActivity
import io.sentry.a2_2
import io.sentry.android.core.internal.gestures.c_2
import io.sentry.android.core.internal.gestures.d_2
import io.sentry.h0
import io.sentry.n0_2

class TrackingMapCallback(val owner: Any,
                          val googleMap: Any
) : MapController.CameraIdleListener, a2_2 {

    // Stores the camera target of the map as the activity's tracking coordinates
    override fun onCameraIdle() {
        // Smart-casts owner, so a non-TrackingActivity owner throws ClassCastException here.
        owner as TrackingActivity
        val googleMap = googleMap as MapController
        val latitude = googleMap.getCameraPosition().target.latitude

        // Index 0 holds latitude and index 1 longitude; the navigation click reads them in that
        // order.
        owner.coordinates[0] = latitude
        owner.coordinates[1] = googleMap.getCameraPosition().target.longitude
    }

    override fun f(scope: h0) {
        // Both casts throw ClassCastException if the constructor received other types.
        owner as d_2
        googleMap as n0_2

        scope.r(c_2(owner, scope, googleMap))
    }
}
