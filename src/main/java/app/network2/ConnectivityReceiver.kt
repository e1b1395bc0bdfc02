/*
 * Keeps one process-wide connected flag and fans its changes out to listeners. Broadcasts and
 * network callbacks pass work to observeAvailable or observeLost, which run it on the RxJava io
 * scheduler and run the completion action on the Android main thread. The completion action is
 * usually NetworkCheckTask(1), which calls notifyListeners. The flag, the disposable set and the
 * listener list live in the companion, so every receiver instance shares them.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import core.ContextProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import listeners.ConnectionListener
import io.reactivex.schedulers.Schedulers
import ui.permissions.ConsumerWrapper
import io.reactivex.android.schedulers.AndroidSchedulers

internal class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Each broadcast schedules NetworkCheckTask(0) on the io scheduler, with
        // NetworkCheckTask(1) as the completion action, which notifies listeners.
        ConnectivityActions.observeAvailable(NetworkCheckTask(0), NetworkCheckTask(1))
    }

    object ConnectivityActions {
        /**
         * Wi-Fi takes precedence: capabilities with both WIFI and CELLULAR transports give
         * connected=true via WIFI. Capabilities with neither transport, for example Ethernet only,
         * give connected=false.
         */
        fun updateConnectionType(capabilities: NetworkCapabilities) {
            instance.run {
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

        /**
         * The work runs inside fromCallable on an io thread, and its result is ignored. If it
         * throws, onComplete is skipped and the error goes to ErrorLogger through FunctionAdapter.
         */
        internal fun observeAvailable(work: Runnable, onComplete: Runnable) {
            instance.run {
                disposables.add(
                    Observable.fromCallable { work.run() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer {},
                            FunctionAdapter(ErrorLogger.instance, 0),
                            Action { onComplete.run() }
                        )
                )
            }
        }

        /**
         * The empty observable completes at once, so this only posts onComplete to the main
         * thread.
         */
        internal fun observeLost(onComplete: Runnable) {
            instance.run {
                disposables.add(
                    Observable.empty<Any>()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer {},
                            ConsumerWrapper({ ErrorReporter.instance(it as Throwable?) }, 1),
                            Action { onComplete.run() }
                        )
                )
            }
        }

        /**
         * Reads the flag at call time, so setConnected must run before this is scheduled. Each
         * registered listener is called first, then the context provider's active listener if
         * present.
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
         * Calls such as instance.run still run their blocks when this is null, because the blocks
         * use only companion state.
         */
        internal var instance: ConnectivityReceiver? = null
        /**
         * Written only through ConnectivityActions.setConnected.
         */
        internal var connected: Boolean = false
            private set
        private val disposables = CompositeDisposable()
        private val listeners = ArrayList<ConnectionListener>()
    }
}
