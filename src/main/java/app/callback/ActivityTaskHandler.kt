package app.callback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.IntentSender
import android.os.Bundle
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.horcrux.riddlediary.logException
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * Each method casts target to a different type and throws ClassCastException if it doesn't match.
 */
class ActivityTaskHandler(@JvmField val target: Any) :
    OnCompleteListener<Any>, OnFailureListener, io.sentry.JsonObjectDeserializerParts.NextValue,
    crashreport.BundleListener, Continuation<Any, Any> {
    override fun onComplete(task: Task<Any>) {
        (target as ScheduledFuture<*>).cancel(false)
    }

    override fun onBundle(bundle: Bundle?) {
        (target as crashreport.BundleListenerHolder).listener.onBundle(bundle)
    }

    @Throws(IOException::class)
    override fun nextValue(): Any? {
        return (target as io.sentry.JsonObjectReader).nextString()
    }

    override fun then(task: Task<Any>): Any? {
        // Nothing is forwarded when neither condition holds.
        if (task.isSuccessful) {
            (target as TaskCompletionSource<Any>).setResult(task.result)
        } else if (task.exception != null) {
            (target as TaskCompletionSource<*>).setException(task.exception!!)
        }
        // This always returns null. Any outcome reaches target only.
        return null
    }

    override fun onFailure(exception: Exception) {
        // Only ResolvableApiException is handled. Other exceptions are ignored.
        when (exception) {
            is ResolvableApiException -> {
                // 1120 is the request code the Activity receives back in onActivityResult.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    exception.startResolutionForResult(
                        target as Activity,
                        1120
                    )
                } catch (sendEx: IntentSender.SendIntentException) {
                    sendEx.logException()
                } catch (ex: ActivityNotFoundException) {
                    ex.logException()
                }
            }
        }
    }
}
