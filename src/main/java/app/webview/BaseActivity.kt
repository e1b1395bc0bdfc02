/*
 * Logs network availability changes and owns a lazily created PermissionsManager. It attaches
 * itself as that manager's activity in onCreate, detaches in onDestroy, and forwards permission
 * results to it.
 */
package app.webview

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import network.NetworkChangeListener
import permissions.PermissionsManager

abstract class BaseActivity : AppCompatActivity(), NetworkChangeListener {
    val permissionsManagerLazy: Lazy<PermissionsManager> = lazy { PermissionsManager() }

    /**
     * Implement your relevant network actions for each status
     */
    override fun onNetworkUnavailable() {
        Log.d("NetworkChangeListener", "Network unavailable")
    }

    override fun onNetworkAvailable() {
        Log.d("NetworkChangeListener", "Network available")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionsManager.activity = this
    }

    override fun onDestroy() {
        permissionsManager.detach(this)
        super.onDestroy()
    }

    /**
     * Must stay below permissionsManagerLazy. Property initializers run in declaration order, so
     * above it the delegate would be read before it is assigned.
     */
    val permissionsManager: PermissionsManager by permissionsManagerLazy

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsManager.run {
            // Permanent denials are recorded only when some permission was refused, while
            // processResult runs for every result.
            if (!areAllGranted(permissions)) {
                updatePermanentlyDenied(permissions, grantResults, this@BaseActivity)
            }
            processResult(requestCode, permissions, grantResults)
        }
    }
}
