/*
 * Listens for SMS Retriever broadcasts and takes the first run of four digits from the message as
 * the code passed to the callback. Construction starts observing the activity lifecycle, registers
 * the receiver and starts the retriever. Pause unregisters the receiver; resume registers it again
 * and delivers any held result; destroy releases everything. The callback fires only while the
 * activity is RESUMED, and otherwise the latest result waits in pendingResult. After release both
 * activity and callback are null, so later results are dropped.
 */
package com.horcrux.riddlediary.readotp.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.logException
import com.horcrux.riddlediary.readotp.models.OtpResult
import java.util.regex.Pattern

class OtpReader(
    private var activity: AppCompatActivity?,
    private var callback: ((OtpResult) -> Unit)?
) : LifecycleObserver {

    /**
     * The pattern takes the first four consecutive digits, so "Code 123456" gives "1234".
     */
    private val otpLength = 4

    /**
     * Prevents a double registration in onResume, and prevents unregistering a receiver that is
     * not registered, which Android rejects with an exception.
     */
    private var isReceiverRegistered = false
    /**
     * Holds a single result only, so a newer undelivered result overwrites an older one.
     */
    private var pendingResult: OtpResult? = null

    private val intentFilter: Lazy<IntentFilter> = lazy {
        IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }
    }

    private val smsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
                return
            }
            // Missing extras or a missing status are both reported as the generic error.
            val extras = intent.extras
                ?: return deliverResult(OtpResult("", activity?.getString(R.string.hc_something_went_wrong), false))
            val smsResponse: Status = extras.get(SmsRetriever.EXTRA_STATUS) as Status?
                ?: return deliverResult(OtpResult("", activity?.getString(R.string.hc_something_went_wrong), false))
            when(smsResponse.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // A success that carries no message text returns without delivering anything.
                    val otpMessage: String = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String? ?: return
                    Pattern.compile("(\\d{$otpLength})").matcher(otpMessage).let { matcher ->
                        val otpValue = if (matcher.find()) {
                            matcher.group(0).orEmpty()
                        } else ""
                        deliverResult(OtpResult(otpValue, null, true))
                    }
                }
                // Any status other than success or timeout is ignored.
                CommonStatusCodes.TIMEOUT -> {
                    deliverResult(OtpResult("", activity?.getString(R.string.hc_otp_timed_out), false))
                }
            }
        }
    }

    init {
        activity.apply {
            this?.lifecycle?.addObserver(this@OtpReader)
        }
        // Registers the receiver before the retriever starts. If addObserver has already
        // dispatched ON_RESUME, the registration flag makes this call skip the second
        // registration. The activity must be non-null, or the !! below throws.
        onResume()
        val client = SmsRetriever.getClient(activity!!)
        val task = client.startSmsRetriever()
        task.addOnFailureListener {
            deliverResult(OtpResult("", activity?.getString(R.string.hc_something_went_wrong), false))
        }
    }

    /**
     * Does nothing when the result, activity or callback is null, so an empty pendingResult passed
     * from onResume is harmless.
     */
    fun deliverResult(result: OtpResult?) {
        val currentActivity = activity ?: return
        val listener = callback ?: return
        val response = result ?: return
        if (currentActivity.lifecycle.currentState == Lifecycle.State.RESUMED) {
            listener.invoke(response)
            pendingResult = null
        } else {
            pendingResult = response
        }
    }

    fun release() {
        activity?.let { currentActivity ->
            currentActivity.lifecycle.removeObserver(this)
            // Must run before activity is nulled, because unregisterSmsReceiver returns early when
            // there is no activity.
            unregisterSmsReceiver()
            activity = null
        }
        callback = null
    }

    fun unregisterSmsReceiver() {
        if (activity == null)
            return

        if (isReceiverRegistered) {
            try {
                activity?.unregisterReceiver(smsReceiver)
                isReceiverRegistered = false
            } catch (e: Exception) {
                e.logException()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        unregisterSmsReceiver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Delivers any held result before the registration check, so it arrives on every resume
        // even when the receiver is already registered.
        deliverResult(pendingResult)
        val currentActivity = activity ?: return
        if (isReceiverRegistered) return
        try {
            // From API 33 an export flag is given. The receiver is exported so Play services can
            // reach it, and SEND_PERMISSION limits senders to holders of that permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentActivity.registerReceiver(
                    smsReceiver,
                    intentFilter.value,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                currentActivity.registerReceiver(
                    smsReceiver, intentFilter.value, SmsRetriever.SEND_PERMISSION, null
                )
            }
            isReceiverRegistered = true
        } catch (exc: Exception) {
            exc.logException()
        }
    }

}
