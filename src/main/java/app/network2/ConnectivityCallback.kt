package app.network2

import android.net.ConnectivityManager
import android.net.Network
import app.callback.CallbackRunnable

internal class ConnectivityCallback(private val manager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // NetworkCheckTask(1) runs as the completion action, notifying listeners on the main
        // thread.
        ConnectivityReceiver.ConnectivityActions.observeAvailable(network = androidx.constraintlayout.motion.widget.a_2(5, manager, network), NetworkCheckTask(1))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        ConnectivityReceiver.ConnectivityActions.run {
            // Loss is recorded before scheduling, so the flag is already false before listeners
            // hear of it.
            setConnected(false, ConnectivityReceiver.ConnectionType.NONE)
            observeLost(ConnectivityRunnable(1))
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        ConnectivityReceiver.ConnectivityActions.run {
            setConnected(false, ConnectivityReceiver.ConnectionType.NONE)
            observeLost(CallbackRunnable(1))
        }
    }
}
