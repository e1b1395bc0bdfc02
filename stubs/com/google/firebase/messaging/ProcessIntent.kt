/*
 * Stand-in for firebase-messaging's lambda of EnhancedIntentService.processIntent (private there):
 * handles the intent on the service's executor, then completes the task whatever happened.
 */
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

object ProcessIntent {
    @JvmStatic fun handleThenComplete(service: EnhancedIntentService, intent: Intent, source: TaskCompletionSource<Void>) {
        try {
            service.handleIntent(intent)
        } finally {
            source.setResult(null)
        }
    }
}
