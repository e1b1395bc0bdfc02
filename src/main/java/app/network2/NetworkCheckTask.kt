/*
 * Runnable chosen by kind: 0 reads the active network's capabilities and updates the connected
 * flag, returning without change when there are none. Any other kind notifies listeners of the
 * current flag.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import core.ContextProvider

internal class NetworkCheckTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ConnectivityReceiver.ConnectivityActions.updateConnectionType(
                (ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { it.getNetworkCapabilities(it.activeNetwork) } ?: return
            )
            else -> ConnectivityReceiver.ConnectivityActions.notifyListeners()
        }
    }
}
