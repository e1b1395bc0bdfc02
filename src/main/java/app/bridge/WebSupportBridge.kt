package app.bridge

import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.webbridge.PspInfo
import c6.l1_2
import c6.s0
import c6.v2_2
import c6.w0_2
import c6.y2_2
import c6.y5_2
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.measurement.de_2
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.api.internal.RemoteCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation

/**
 * owner holds a different type per use; each method casts it, and a mismatched call throws
 * ClassCastException.
 */
class WebSupportBridge(val owner: Any?) : javax.inject.Provider<Any?>, w0_2, RemoteCall<com.google.android.gms.common.api.Api.Client, Any?>, Callback<Any?> {

    /**
     * url is accepted but not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: y5_2, url: String?) : this(owner as Any?)

    /**
     * The client goes through c5.h_2.i before it is stored as owner.
     */
    constructor(client: k5.b) : this(client.also { c5.h_2.i(it) } as Any?)

    override fun a(url: String?, status: Int, error: Throwable?, responseBody: ByteArray?, headers: Map<*, *>?) {
        (owner as y5_2).A(true, status, error, responseBody)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(t))
    }

    fun onPspSelected(psp: PspInfo) {
        val message = psp.packageName + " selected"
        Log.d("HorcruxWebSupportHandler", message)
        Toast.makeText((owner as HorcruxWebSupportHandler).context, message, Toast.LENGTH_LONG).show()
    }

    fun onDialogClosed() {
        Log.d("HorcruxWebSupportHandler", "Psp Dialog has been closed")
        Toast.makeText((owner as HorcruxWebSupportHandler).context, "Psp Dialog has been closed", Toast.LENGTH_LONG).show()
    }

    override fun accept(apiClient: com.google.android.gms.common.api.Api.Client, taskCompletionSource: Any?) {
        val client = apiClient as e5.d_2
        val completionSource = taskCompletionSource as TaskCompletionSource<Any?>
        val service = client.x() as e5.a_2
        val parcel = Parcel.obtain()
        // The write order is token, then a 0/1 presence flag, then the telemetry data only when
        // the flag is 1; the receiver reads in that order.
        parcel.writeInterfaceToken(service.c)
        val telemetryData = owner as TelemetryData?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 goes one-way, so no reply parcel comes back.
            service.b.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            // The parcel is recycled even when transact throws.
            parcel.recycle()
        }
        // Completion is signalled only when transact did not throw.
        completionSource.setResult(null)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        if (response.raw().isSuccessful) {
            val body = response.body()
            // A successful response with no body resumes with KotlinNullPointerException naming
            // the declaring class and method.
            if (body == null) {
                // A request without the Invocation tag throws here instead of resuming the
                // continuation.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val declaringClass = method.declaringClass
                val message = "Response from " + declaringClass.name + "." + method.name + " was null but response body type was declared as non-null"
                continuation.resumeWith(Result.failure(KotlinNullPointerException(message)))
            } else
                continuation.resumeWith(Result.success(body))
        } else
            continuation.resumeWith(Result.failure(HttpException(response)))
    }

    override fun get(): Any? {
        val provider = (owner as b8.a_2).c
        k6.b.b(provider)
        return provider
    }

    fun logMessage(level: de_2, message: String, args: List<*>, isService: Boolean, isClient: Boolean) {
        val service = owner as l1_2
        val logger: s0
        // Ordinals 1 and 4 choose by isService first, then isClient; 0 and 3 map directly, and
        // every other ordinal uses x.
        when (level.ordinal) {
            0 -> logger = service.f().y_2
            1 -> {
                if (isService)
                    logger = service.f().s
                else {
                    if (!isClient)
                        logger = service.f().t
                    else
                        logger = service.f().r
                }
            }
            4 -> {
                if (isService)
                    logger = service.f().v
                else {
                    if (!isClient)
                        logger = service.f().w
                    else
                        logger = service.f().u
                }
            }
            3 -> logger = service.f().z
            else -> logger = service.f().x
        }

        // The argument count picks the overload, e.g. two args call b(args[0], message, args[1]);
        // zero or more than three args log the message alone.
        when (args.size) {
            1 -> logger.a(args[0], message)
            2 -> logger.b(args[0], message, args[1])
            3 -> logger.d(message, args[0], args[1], args[2])
            else -> logger.c(message)
        }
    }

    companion object {
        @JvmStatic
        fun fromSetting(value: String?): WebSupportBridge {
            // Only a one-character value is decoded; null, "" or longer strings such as "ab" give
            // UNINITIALIZED.
            val setting: y2_2 = if (!TextUtils.isEmpty(value) && value!!.length <= 1)
                v2_2.e(value[0])
            else
                y2_2.UNINITIALIZED
            return WebSupportBridge(setting)
        }
    }
}
