/*
 * Stand-ins for firebase-messaging 24.1.0 lambdas and package-private helpers that R8 renamed
 * (x_2 = ProxyNotificationInitializer.initialize, z_2 = ProxyNotificationPreferences' store,
 * y = the success listener of setProxyRetention). They sit in the library's package and call its
 * package-private members, so they do what the library does.
 */
package com.google.firebase.messaging

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.OnSuccessListener

object x_2 {
    @JvmStatic fun a(context: Context) = ProxyNotificationInitializer.initialize(context)
}

object z_2 {
    @JvmStatic fun a(context: Context): SharedPreferences =
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

class y(private val context: Context, private val enabled: Boolean) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) = ProxyNotificationPreferences.setProxyRetentionPreferences(context, enabled)
}
