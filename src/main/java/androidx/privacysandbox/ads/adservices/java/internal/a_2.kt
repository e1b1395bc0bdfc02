package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.clevertap.android.sdk.Logger
import kotlinx.coroutines.Deferred as AwaitableResult
import com.google.android.gms.maps.GoogleMap as MapController
import referrer.ReferrerStateListener
import scheduling.UploadTask
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as SyncGuard
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.google.android.datatransport.runtime.TransportContext as PendingContext

/**
 * Shared callback object: [m] selects the behaviour, [n] and [o] hold the captured values.
 */
class a_2(val m: Int, val n: Any?, val o: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>,
    SuccessListener<Any?>,
    SyncGuard.CriticalSection<Any?>,
    MapController.OnCameraIdleListener {

    /**
     * m 3 writes the camera target into CurrentLocationActivity.coordinates; any other m writes it
     * into MapViewActivity.zeroCoordinates. Index 0 is latitude, index 1 longitude.
     */
    override fun onCameraIdle() {
        when (m) {
            3 -> {
                val activity = n as CurrentLocationActivity
                val map = o as MapController
                val coordinates = activity.coordinates
                coordinates[0] = map.cameraPosition.target.latitude
                coordinates[1] = map.cameraPosition.target.longitude
            }
            else -> {
                val activity = n as MapViewActivity
                val map = o as MapController
                val coordinates = activity.zeroCoordinates
                coordinates[0] = map.cameraPosition.target.latitude
                coordinates[1] = map.cameraPosition.target.longitude
            }
        }
    }

    // Hands the completer to the coroutine adapter of this package.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        attachCompleter(n as AwaitableResult<Any?>, o, completer)

    /**
     * Loads the pending events for context o from the task's event store and returns them.
     */
    override fun execute(): Any? = (n as UploadTask).eventStore.loadBatch(o as PendingContext)

    /**
     * The two timestamps are stored before the push. installReferrerDataSent becomes true only
     * after pushInstallReferrer returns.
     */
    override fun onSuccess(result: Any?) {
        val details = result as ReferrerDetails
        val state = (n as ReferrerStateListener).state
        try {
            val installReferrer = details.installReferrer
            val metaData = state.metaData
            val config = state.config
            metaData.referrerClickTime = details.referrerClickTimestampSeconds
            metaData.installBeginTime = details.installBeginTimestampSeconds
            state.analytics.pushInstallReferrer(installReferrer)
            metaData.installReferrerDataSent = true
            Logger.d(config.accountId, "Install Referrer data set [Referrer URL-$installReferrer]")
            return
        } catch (e: NullPointerException) {
            Logger.d(
                state.config.accountId,
                "Install referrer client null pointer exception caused by Google Play Install Referrer library - " + e.message
            )
            (o as InstallReferrerClient).endConnection()
            state.metaData.installReferrerDataSent = false
        }
    }
}
