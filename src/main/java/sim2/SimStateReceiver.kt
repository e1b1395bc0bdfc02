/*
 * Broadcast receiver that, for SIM_STATE_CHANGED intents only, reads the "ss" string extra and
 * passes it, possibly null, to the callback; it ignores null intents and other actions.
 */
package sim2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class SimStateReceiver(private val callback: (state: String?) -> Unit) : BroadcastReceiver() {
    companion object {
        val counter = 0

        init {
            // Weak reference created when the class loads and not kept
            WeakReference<BroadcastReceiver>(null)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && intent.action == "android.intent.action.SIM_STATE_CHANGED") {
            val extras = intent.extras
            // A missing extras bundle or a missing key yields null.
            val state = extras?.getString("ss")
            callback(state)
        }
    }
}
