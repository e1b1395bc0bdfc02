/*
 * Stand-in for firebase-messaging's R8-renamed lambda of EnhancedIntentService.processIntent (private
 * there): handles the intent on the service's executor, then completes the task whatever happened.
 */
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

object i_2 {
    @JvmStatic fun a(service: EnhancedIntentService, intent: Intent, source: TaskCompletionSource<Void>) {
        try {
            service.handleIntent(intent)
        } finally {
            source.setResult(null)
        }
    }
}
