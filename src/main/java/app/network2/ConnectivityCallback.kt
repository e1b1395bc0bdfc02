/*
 * Turns system network callbacks into updates of the shared connected flag, then schedules
 * NetworkCheckTask(1) so listeners are told the new state on the main thread.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.Network

internal class ConnectivityCallback(private val manager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Reads this network's capabilities on the io scheduler. If they are null, the flag is
        // left unchanged, but listeners are still notified.
        ConnectivityReceiver.ConnectivityActions.observeAvailable(work = Runnable { manager.getNetworkCapabilities(network)?.let { ConnectivityReceiver.ConnectivityActions.updateConnectionType(it) } }, NetworkCheckTask(1))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        ConnectivityReceiver.ConnectivityActions.run {
            // The flag is cleared before listeners are scheduled, so they observe the disconnected
            // state.
            setConnected(false, ConnectivityReceiver.ConnectionType.NONE)
            observeLost(NetworkCheckTask(1))
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        ConnectivityReceiver.ConnectivityActions.run {
            setConnected(false, ConnectivityReceiver.ConnectionType.NONE)
            observeLost(NetworkCheckTask(1))
        }
    }
}
