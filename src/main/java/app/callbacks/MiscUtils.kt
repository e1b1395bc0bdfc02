/*
 * Bundles several unrelated callbacks in one class: an insets listener that pads a view by the
 * system bars, an interpolator on the standard easing curve, a transformer that turns a messaging
 * event into bytes and a component factory that delegates to the sessions registrar. Its companion
 * holds small arithmetic, string and logging helpers.
 */
package app.callbacks

import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.util2.Analytics
import com.google.android.datatransport.Transformer
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException

class MiscUtils : OnApplyWindowInsetsListener,
    Interpolator,
    Transformer<Any?, Any>,
    ComponentFactory<Any> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Padding on all four sides keeps content clear of the status and navigation bars; the
        // insets are returned unconsumed, so child views still receive them.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    companion object {
        fun lerp(start: Float, stop: Float, fraction: Float, startOffset: Float): Float {
            // Worked example: start 10, stop 4, fraction 0.5, startOffset 1 gives (4 - 10) * 0.5 +
            // 1 = -2.
            return (stop - start) * fraction + startOffset
        }

        fun scaleInt(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplies before dividing, with integer truncation: value 7, numerator 3,
            // denominator 2 and offset 1 give 1 + 21 / 2 = 11. A zero denominator throws
            // ArithmeticException.
            return offset + (value * numerator / denominator)
        }
        fun concat(a: String, b: String): String {
            return StringBuilder(a).append(b).toString()
        }

        /** Whether events go to the captain app's own route: only with a signed-in session. */
        fun isCaptainExclusiveApp(session: Any?): Boolean = session != null

        fun logError(message: String): Unit {
            // Wraps the message in a new Throwable, so the stack trace logged is the one of this
            // call.
            Analytics.logException(Throwable(message))
        }
    }

    override fun getInterpolation(fraction: Float): Float {
        // Looks the easing curve up by name on each call.
        return Easing.getInterpolator("standard").get(fraction.toDouble()).toFloat()
    }

    override fun apply(message: Any?): Any {

        // Throws ClassCastException if message is not a MessagingClientEventExtension.
        message as MessagingClientEventExtension
        val baos = ByteArrayOutputStream()
        try {
            baos.write(message.toByteArray())
        } catch (e: IOException) {
            // Ignored; whatever was written so far is returned.
        }
        return baos.toByteArray()
    }

    override fun create(container: ComponentContainer): Any {
        return FirebaseSessionsRegistrar.firebaseApp(container)
    }
}
