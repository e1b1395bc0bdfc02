/*
 * Stand-ins for firebase-messaging 24.1.0 lambdas and package-private helpers
 * (ProxyNotificationInit = ProxyNotificationInitializer.initialize, ProxyPreferenceStore =
 * ProxyNotificationPreferences' store, ProxyRetentionListener = the success listener of
 * setProxyRetention). They sit in the library's package and call its package-private members, so they
 * do what the library does.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnSuccessListener

object ProxyNotificationInit {
    @JvmStatic fun initialize(context: Context) = ProxyNotificationInitializer.initialize(context)
}

object ProxyPreferenceStore {
    @JvmStatic fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

class ProxyRetentionListener(private val context: Context, private val enabled: Boolean) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) = ProxyNotificationPreferences.setProxyRetentionPreferences(context, enabled)
}
