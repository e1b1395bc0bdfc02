/*
 * Requests runtime permissions for the attached Activity and returns the outcome as a Single of
 * GrantResult. request either answers at once from the current grant state or asks the system and
 * then waits on the shared results subject. The Activity's result callback must call
 * updatePermanentlyDenied and then processResult, which emits on that subject. The activity,
 * freshGrant, permanentlyDenied and results fields hold state shared across these calls.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ui.permissions.FunctionWrapper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlin.jvm.internal.Lambda

class PermissionsManager {

    /**
     * Must be set before isGranted or request run: isGranted throws NullPointerException on null,
     * and request throws IllegalStateException.
     */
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
    /**
     * A PublishSubject does not replay, so a subscriber only sees results emitted after it
     * subscribes.
     */
    val results: PublishSubject<GrantResult> = PublishSubject.create()

    /**
     * Clears the field only when given the same instance, so a newer Activity attached meanwhile
     * stays.
     */
    fun detach(activity: Activity) {
        if (this.activity == activity) {
            Log.d("PermissionsManager", "detach(): $activity")
            this.activity = null
        }
    }

    fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, permission) == PERMISSION_GRANTED
    }

    /**
     * An empty array returns false, so a request for no permissions takes the asking path.
     */
    fun areAllGranted(permissions: Array<out String>): Boolean {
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
     * updatePermanentlyDenied must run first for them to apply. Empty arrays (an interrupted
     * request) yield not granted.
     */
    fun processResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d("PermissionsManager", " processResult(): requestCode= $requestCode, permissions: $permissions, grantResults: $grantResults")

        val permissionsSize = permissions.size
        // Starts false for empty grantResults. The loop then reads grantResults by the length of
        // permissions. Example: results [0, -1] (granted, denied) give false.
        var allGranted = grantResults.isNotEmpty()

        for (i in 0 until permissionsSize) {
            val permission = permissions[i]
            val granted = grantResults[i] == PERMISSION_GRANTED
            allGranted = allGranted && granted
        }

        Log.d("PermissionsManager", "Permission grant result: " + allGranted)

        val grantResult = GrantResult(allGranted, freshGrant, permanentlyDenied)
        results.onNext(grantResult)
    }

    fun request(requestCode: Int, permissions: Array<String>, filterGranted: Boolean): Single<GrantResult> {
        Log.d("PermissionsManager", "Requesting permission: $permissions")
        // Reset first, so a stale value from an earlier request never carries over.
        permanentlyDenied = false
        return if (areAllGranted(permissions)) {
            Log.d("PermissionsManager", "Already have this permission!")
            // Also pushed to results, so other subscribers to the subject see the immediate grant.
            val grantResult = GrantResult()
            results.onNext(grantResult)
            Single.just(grantResult)
        } else {
            // areAllGranted has just returned false here, so freshGrant becomes true.
            freshGrant = !areAllGranted(permissions)
            activity?.let {
                ActivityCompat.requestPermissions(it, permissions, requestCode)

                // Listen on the shared results for the grant result delivered by processResult
                val published = results.publish().autoConnect()
                val observed = published.observeOn(AndroidSchedulers.mainThread())
                val filtered = observed.filter(FunctionWrapper(GrantedFilter(filterGranted), 3))
                // With filterGranted, a denied result is dropped and the Single waits for a later
                // granted one. Otherwise it takes the first result.
                val single = filtered.firstOrError()
                single.hide()
            }
                    ?: throw IllegalStateException("Activity not attached")
        }
    }

    /**
     * Casts its input to GrantResult, so any other type throws ClassCastException. It keeps a
     * result only when it is granted, or keeps every result when filterGranted is false.
     */
    class GrantedFilter(val filterGranted: Boolean): Lambda<Any?>(1), (Any?) -> Any? {
        override fun invoke(value: Any?): Any? {
            val grantResult: GrantResult = value as GrantResult;
            return if (filterGranted){
                grantResult.granted
            } else {
                true
            }
        }

    }

    /**
     * A permission counts as permanently denied when it was refused and no rationale should be
     * shown. Example: refused with rationale false gives true, and the loop stops there.
     */
    fun updatePermanentlyDenied(permissions: Array<out String>, grantResults: IntArray, activity: Activity) {
        val permissionsSize = permissions.size
        var anyPermanentlyDenied = false

        for (i in 0 until permissionsSize) {
            val permission = permissions[i]
            val granted = grantResults[i] == PERMISSION_GRANTED
            if (!granted) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    anyPermanentlyDenied = true
                    break
                }
            }
        }

        permanentlyDenied = anyPermanentlyDenied
    }
}
