/*
 * Prepares the SIM login screen by setting up input listeners, loading the SIM adapter and
 * registering activity.simStateListener for SIM_STATE_CHANGED as a non-exported receiver.
 */
package app.auth

import android.Manifest
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dorvavo.captain.auth2.ui.AuthActivity2

/**
 * Sets up listeners and registers the SIM state receiver
 */
class SimReceiverRegistrar(private val activity: AuthActivity2) : () -> Unit {
    override fun invoke() {
            activity.setupInputListeners()
            AuthActivity2.loadSimAdapter(activity)
            val needsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            // Without READ_PHONE_STATE the loader is hidden and the activity is finished, but
            // nothing returns, so the receiver below is still registered.
            if (needsPermission) {
                activity.hideLoader()
                activity.finish()
            }

            val ifilter = IntentFilter()
            ifilter.addAction("android.intent.action.SIM_STATE_CHANGED")
            activity.registerReceiver(activity.simStateListener, ifilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
