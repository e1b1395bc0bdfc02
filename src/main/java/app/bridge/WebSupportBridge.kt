/*
 * Adapts one owner object to several callback roles: upload network responses, Retrofit callbacks
 * that resume a coroutine, a Play services remote call that sends telemetry, a Dagger-style
 * provider, PSP dialog notices and measurement log dispatch. Each method casts owner to the type
 * its role needs, so an instance made for one role throws ClassCastException in the others. The
 * companion builds an instance whose owner is a ConsentState decoded from a one-character setting.
 */
package app.bridge

import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.webbridge.PspInfo
import measurement.MeasurementService
import measurement.LevelLogger
import measurement.ConsentDecoder
import measurement.NetworkResponseCallback
import measurement.ConsentState
import measurement.UploadService
import com.google.android.datatransport.runtime.dagger.internal.Preconditions as DaggerPreconditions
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.measurement.LogLevel
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.common.api.internal.RemoteCall
import playservices.PlayServicesClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import kotlinx.coroutines.CancellableContinuation
import service.ServiceProxy

class WebSupportBridge(val owner: Any?) : javax.inject.Provider<Any?>, NetworkResponseCallback, RemoteCall<com.google.android.gms.common.api.Api.Client, Any?>, Callback<Any?> {

    /**
     * The url is ignored, and the UploadService becomes owner.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(owner: UploadService, url: String?) : this(owner as Any?)

    /**
     * The client goes through Preconditions.checkNotNull before it is stored as owner.
     */
    constructor(client: PlayServicesClient) : this(client.also { Preconditions.checkNotNull(it) } as Any?)

    /**
     * url and headers are dropped. The upload service always receives true, followed by the
     * status, error and body unchanged.
     */
    override fun onNetworkResponse(url: String?, status: Int, error: Throwable?, responseBody: ByteArray?, headers: Map<*, *>?) {
        (owner as UploadService).handleUploadResponse(true, status, error, responseBody)
    }

    /**
     * Any transport or conversion failure resumes the suspended caller with that throwable, so the
     * caller's await throws it.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(t))
    }

    fun onPspSelected(psp: PspInfo) {
        // For a package "a.b" the log and toast both read "a.b selected".
        val message = psp.packageName + " selected"
        Log.d("HorcruxWebSupportHandler", message)
        Toast.makeText((owner as HorcruxWebSupportHandler).context, message, Toast.LENGTH_LONG).show()
    }

    fun onDialogClosed() {
        Log.d("HorcruxWebSupportHandler", "Psp Dialog has been closed")
        Toast.makeText((owner as HorcruxWebSupportHandler).context, "Psp Dialog has been closed", Toast.LENGTH_LONG).show()
    }

    override fun accept(apiClient: com.google.android.gms.common.api.Api.Client, taskCompletionSource: Any?) {
        val client = apiClient as GmsClient<*>
        val completionSource = taskCompletionSource as TaskCompletionSource<Any?>
        val service = client.getService() as ServiceProxy
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        // The parcel layout is the interface token, then a presence flag: 1 followed by the
        // telemetry data, or 0 alone when owner is null.
        val telemetryData = owner as TelemetryData?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 goes one-way, so no reply parcel comes back.
            service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            parcel.recycle()
        }
        // The task completes with null as soon as the one-way call is sent. If transact throws,
        // setResult is never reached.
        completionSource.setResult(null)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        // isSuccessful means an HTTP code from 200 through 299. Any other code resumes with an
        // HttpException that wraps the response.
        if (response.raw().isSuccessful) {
            val body = response.body()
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
        // owner must be an AppModule. Its value is returned, and a null value throws
        // NullPointerException with this message.
        val provider = (owner as firebasedagger.AppModule).value
        DaggerPreconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method")
        return provider
    }

    fun logMessage(level: LogLevel, message: String, args: List<*>, isService: Boolean, isClient: Boolean) {
        val service = owner as MeasurementService
        val logger: LevelLogger
        // Ordinals 1 and 4 choose by isService first, then isClient; 0 and 3 map directly, and
        // every other ordinal uses info.
        when (level.ordinal) {
            // Example: ordinal 1 with isService false and isClient true picks clientError; ordinal
            // 4 with isService true picks serviceWarn.
            0 -> logger = service.log().debug
            1 -> {
                if (isService)
                    logger = service.log().serviceError
                else {
                    if (!isClient)
                        logger = service.log().error
                    else
                        logger = service.log().clientError
                }
            }
            4 -> {
                if (isService)
                    logger = service.log().serviceWarn
                else {
                    if (!isClient)
                        logger = service.log().warn
                    else
                        logger = service.log().clientWarn
                }
            }
            3 -> logger = service.log().verbose
            else -> logger = service.log().info
        }

        // The argument count picks the overload, e.g. two args call log(args[0], message, args[1]);
        // zero or more than three args log the message alone.
        when (args.size) {
            1 -> logger.log(args[0], message)
            2 -> logger.log(args[0], message, args[1])
            3 -> logger.log(message, args[0], args[1], args[2])
            else -> logger.log(message)
        }
    }

    companion object {
        @JvmStatic
        fun fromSetting(value: String?): WebSupportBridge {
            // Only a one-character value is decoded, from that character. null, "" or a longer
            // string such as "ab" gives UNINITIALIZED.
            val setting: ConsentState = if (!TextUtils.isEmpty(value) && value!!.length <= 1)
                ConsentDecoder.decode(value[0])
            else
                ConsentState.UNINITIALIZED
            return WebSupportBridge(setting)
        }
    }
}
