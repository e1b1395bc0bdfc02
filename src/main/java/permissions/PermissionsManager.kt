package permissions

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ui.permissions.FunctionWrapper
import io.reactivex.internal.operators.observable.c_2
import io.reactivex.internal.operators.observable.h_2
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.n_2
import io.reactivex.internal.operators.observable.p_2
import java.util.concurrent.atomic.AtomicReference
import kc.l_2
import kotlin.jvm.internal.Lambda
import zc.a_2

class PermissionsManager {

    var activity: Activity? = null

    var permanentlyDenied = false
        get() = field
        set(value) {
            field = value
        }
    var freshGrant = false
        get() = field
        set(value) {
            field = value
        }
    val results: a_2<GrantResult> = a_2()

    /**
     * Clears only when the given activity is the attached one, so a late detach from an old
     * activity cannot drop a newer one.
     */
    fun detach(activity: Activity) {
        if (this.activity == activity) {
            Log.d("PermissionsManager", "detach(): $activity")
            this.activity = null
        }
    }

    fun isGranted(permission: String): Boolean {
        // Throws if no activity is attached.
        return ContextCompat.checkSelfPermission(activity!!, permission) == PERMISSION_GRANTED
    }

    fun areAllGranted(permissions: Array<String>): Boolean {
        // An empty array counts as not granted, so request() goes on to ask the system.
        return if (permissions.isEmpty()) {
            false
        } else {
            for (permission in permissions) {
                if (!isGranted(permission)) {
                    return false
                }
            }
            true
        }
    }

    /**
     * Emits the freshGrant and permanentlyDenied values current at this call, so
     * updatePermanentlyDenied must run first for them to apply. An empty permissions array yields
     * granted.
     */
    fun processResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.d("PermissionsManager", " processResult(): requestCode= $requestCode, permissions: $permissions, grantResults: $grantResults")

        val permissionsSize = permissions.size
        var allGranted = true

        for (i in 0 until permissionsSize) {
            val permission = permissions[i]
            // grantResults must be at least as long as permissions, or indexing throws.
            val granted = grantResults[i] == PERMISSION_GRANTED
            allGranted = allGranted && granted
        }

        Log.d("PermissionsManager", "Permission grant result: " + allGranted)

        val grantResult = GrantResult(allGranted, freshGrant, permanentlyDenied)
        results.onNext(grantResult)
    }

    fun request(requestCode: Int, permissions: Array<String>, filterGranted: Boolean): l_2<GrantResult> {
        Log.d("PermissionsManager", "Requesting permission: $permissions")
        // Reset so a denial seen by an earlier request is not reported with this one.
        permanentlyDenied = false
        // Already granted: emits the default result and completes at once without prompting.
        return if (areAllGranted(permissions)) {
            Log.d("PermissionsManager", "Already have this permission!")
            val grantResult = GrantResult()
            results.onNext(grantResult)
            l_2.a(grantResult)
        } else {
            // areAllGranted was just false here, so this sets true.
            freshGrant = !areAllGranted(permissions)
            // Without an attached activity nothing is requested and IllegalStateException is
            // thrown.
            activity?.let {
                ActivityCompat.requestPermissions(it, permissions, requestCode)

                // Listen on the shared results for the grant result delivered by processResult
                val reference = AtomicReference<Any?>()
                val publishSource = h_2.c_2<GrantResult>(reference)
                val published = h_2<GrantResult>(publishSource, results, reference)
                val observed = k_2(i_2(published.m)).d(lc.a_2.a())
                val filtered = c_2(observed, FunctionWrapper(GrantedFilter(filterGranted), 3))
                val single = p_2(filtered)
                n_2(single)
            }
                    ?: throw IllegalStateException("Activity not attached")
        }
    }

    /**
     * With filterGranted only granted results pass; otherwise every result passes.
     */
    class GrantedFilter(val filterGranted: Boolean): Lambda<Any?>(1), md.l_2<Any?,Any?> {
        override fun invoke(value: Any?): Any? {
            val grantResult: GrantResult = value as GrantResult;
            return if (filterGranted){
                grantResult.granted
            } else {
                true
            }
        }

    }

    fun updatePermanentlyDenied(permissions: Array<String>, grantResults: IntArray, activity: Activity) {
        val permissionsSize = permissions.size
        var pDenied = false

        for (i in 0 until permissionsSize) {
            val permission = permissions[i]
            val granted = grantResults[i] == PERMISSION_GRANTED
            if (!granted) {
                // A denied permission that needs no rationale is taken as permanently denied; the
                // first one found ends the loop.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    pDenied = true
                    break
                }
            }
        }

        permanentlyDenied = pDenied
    }
}
