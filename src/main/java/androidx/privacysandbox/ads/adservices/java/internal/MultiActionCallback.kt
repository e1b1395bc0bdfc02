/*
 * One callback class serves four unrelated interfaces, so the casts of first and second must match
 * the interface the instance is registered for. As a camera-idle listener, it copies the map's
 * target into an activity's coordinates array. As a future resolver, it forwards the completer
 * with a Deferred to the package-level attachCompleter. As a critical section, it loads a batch
 * from an upload task's event store. As a success listener, it records install-referrer details
 * into a referrer listener's state and marks them sent.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.clevertap.android.sdk.Logger
import kotlinx.coroutines.Deferred
import com.google.android.gms.maps.GoogleMap
import referrer.ReferrerStateListener
import scheduling.UploadTask
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.datatransport.runtime.TransportContext

/**
 * Shared callback object: [kind] selects the behaviour, [first] and [second] hold the captured
 * values.
 */
class MultiActionCallback(val kind: Int, val first: Any?, val second: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>,
    OnSuccessListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    GoogleMap.OnCameraIdleListener {

    /**
     * Kind 3 writes the camera target into CurrentLocationActivity.coordinates; any other kind writes
     * it into MapViewActivity.coordinates. Index 0 is latitude, index 1 longitude.
     */
    override fun onCameraIdle() {
        // Only onCameraIdle reads kind; every value other than 3 takes the MapViewActivity branch,
        // whose casts throw if first or second has another type.
        when (kind) {
            3 -> {
                val activity = first as CurrentLocationActivity
                val map = second as GoogleMap
                // The activity's array is written in place rather than replaced, so it must
                // already have at least two slots.
                val coordinates = activity.coordinates
                coordinates[0] = map.cameraPosition.target.latitude
                coordinates[1] = map.cameraPosition.target.longitude
            }
            else -> {
                val activity = first as MapViewActivity
                val map = second as GoogleMap
                val coordinates = activity.coordinates
                coordinates[0] = map.cameraPosition.target.latitude
                coordinates[1] = map.cameraPosition.target.longitude
            }
        }
    }

    // Hands the completer to the coroutine adapter of this package.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        attachCompleter(first as Deferred<Any?>, second, completer)

    /**
     * Loads the pending events for the context in [second] from the task's event store and returns
     * them.
     */
    override fun execute(): Any? = (first as UploadTask).eventStore.loadBatch(second as TransportContext)

    /**
     * Expects first to be a ReferrerStateListener and second the InstallReferrerClient that
     * produced the result.
     */
    override fun onSuccess(result: Any?) {
        val details = result as ReferrerDetails
        val state = (first as ReferrerStateListener).state
        try {
            val installReferrer = details.installReferrer
            val metaData = state.metaData
            val config = state.config
            // Click and install-begin times are stored in seconds, as the details report them.
            metaData.referrerClickTime = details.referrerClickTimestampSeconds
            metaData.installBeginTime = details.installBeginTimestampSeconds
            state.analytics.pushInstallReferrer(installReferrer)
            // The flag is set only after the referrer was pushed, so a NullPointerException at any
            // earlier step skips it.
            metaData.installReferrerDataSent = true
            Logger.d(config.accountId, "Install Referrer data set [Referrer URL-$installReferrer]")
            return
        } catch (e: NullPointerException) {
            Logger.d(
                state.config.accountId,
                "Install referrer client null pointer exception caused by Google Play Install Referrer library - " + e.message
            )
            (second as InstallReferrerClient).endConnection()
            state.metaData.installReferrerDataSent = false
        }
    }
}
