package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import app.setup.HashUtils
import app.setup.SourceFactory
import core.ContextProvider
import disposal.DisposableSet
import listeners.ConnectionListener
import scheduling.BackgroundSchedulers
import ui.permissions.ConsumerWrapper
import uithread.UiThreadSchedulers

internal class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Each broadcast schedules NetworkCheckTask(0) on the io scheduler, with
        // ConnectivityRunnable(0) as the completion action.
        ConnectivityActions.observeAvailable(NetworkCheckTask(0), ConnectivityRunnable(0))
    }

    object ConnectivityActions {
        fun updateConnectionType(capabilities: NetworkCapabilities) {
            instance.run {
                // Wi-Fi is tested first, so a network with both transports counts as WIFI; other
                // transports count as disconnected.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    setConnected(true, ConnectionType.WIFI)
                else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    setConnected(true, ConnectionType.MOBILE)
                else
                    setConnected(false, ConnectionType.NONE)
            }
        }

        fun setConnected(connected: Boolean, connectionType: ConnectionType) {
            ConnectivityReceiver.connected = connected
        }

        internal fun observeAvailable(network: Runnable, mapState: Runnable) {
            instance.run {
                // Kept in disposables so it can be cleared with the others; work runs on io,
                // callbacks on the main thread.
                disposables.add(
                    io.reactivex.internal.operators.observable.b(com.google.android.material.navigation.b(network))
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(UiThreadSchedulers.main())
                        .subscribe(
                            HashUtils(9),
                            FunctionAdapter(ErrorLogger.instance, 0),
                            CallbackDispatcher(mapState)
                        )
                )
            }
        }

        /**
         * Same threading as observeAvailable, but errors go to ErrorReporter instead of
         * ErrorLogger.
         */
        internal fun observeLost(mapState: Runnable) {
            instance.run {
                disposables.add(
                    io.reactivex.internal.operators.observable.b(SourceFactory(9))
                        .subscribeOn(BackgroundSchedulers.io)
                        .observeOn(UiThreadSchedulers.main())
                        .subscribe(
                            HashUtils(9),
                            ConsumerWrapper(ErrorReporter.instance, 1),
                            com.google.android.material.carousel.b(mapState)
                        )
                )
            }
        }

        /**
         * Registered listeners are called first, then the context's active listener if one is set.
         */
        internal fun notifyListeners() {
            instance.run {
                listeners.forEach {
                    if (connected)
                        it.onConnected()
                    else it.onDisconnected()
                }
                if (connected)
                    ContextProvider.activeListener.get()?.onConnected()
                else ContextProvider.activeListener.get()?.onDisconnected()
            }
        }
    }

    enum class ConnectionType {
        NONE,
        MOBILE,
        WIFI
    }

    companion object {
        /**
         * run on a nullable receiver still executes its block, so the actions above work while
         * this is null.
         */
        internal var instance: ConnectivityReceiver? = null
        private var connected: Boolean = false
        private val disposables = DisposableSet()
        private val listeners = ArrayList<ConnectionListener>()
    }
}
