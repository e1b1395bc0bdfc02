/*
 * Stand-in for Play services' SMS Retriever (play-services-auth-api-phone), a device service that
 * cannot run here. Called members only. A run hands it the SMS that reached the phone (deliver);
 * once the app has started the retriever, the SMS goes to the app as the SMS_RETRIEVED broadcast
 * with a SUCCESS status, as the device service does. An SMS that arrives before the app listens
 * is kept until it does.
 */
package com.google.android.gms.auth.api.phone

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
    const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"

    private var listening: Context? = null
    private var held: String? = null

    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient(context.applicationContext)

    /** An SMS reaches the phone. */
    @Synchronized
    fun deliver(message: String) {
        held = message
        flush()
    }

    /** Forgets a held SMS and any listening app (a fresh device). */
    @Synchronized
    fun reset() {
        held = null
        listening = null
    }

    @Synchronized
    internal fun listen(context: Context) {
        listening = context
        flush()
    }

    private fun flush() {
        val context = listening ?: return
        val message = held ?: return
        held = null
        listening = null
        context.sendBroadcast(Intent(SMS_RETRIEVED_ACTION)
            .putExtra(EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(EXTRA_SMS_MESSAGE, message))
    }
}

class SmsRetrieverClient internal constructor(private val context: Context) {
    fun startSmsRetriever(): Task<Void?> {
        SmsRetriever.listen(context)
        return Tasks.forResult(null)
    }
}
