package app.callbacks

import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.analytics.Analytics
import com.google.firebase.messaging.v_2
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import g4.g_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import r6.c_2
import r6.s_2

class MiscUtils : OnApplyWindowInsetsListener,
    Interpolator,
    g_2,
    c_2 {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pads by the system bar insets and returns them unconsumed, so child views still receive
        // them.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    companion object {
        fun lerp(start: Float, stop: Float, fraction: Float, startOffset: Float): Float {
            // Worked example: start 10, stop 4, fraction 0.5, startOffset 1 gives (10 - 4) * 0.5 +
            // 1 = 4.
            return (start - stop) * fraction + startOffset
        }

        fun scaleInt(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Integer math truncates: value 7, numerator 3, denominator 2, offset 1 gives 1 + 21 /
            // 2 = 11. A zero denominator throws ArithmeticException, and value * numerator can
            // overflow Int.
            return offset + (value * numerator / denominator)
        }
        fun concat(a: String, b: String): String {
            return StringBuilder(a).append(b).toString()
        }

        fun logError(message: String): Unit {
            Analytics.logException(Throwable(message))
        }
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.g(fraction)
    }

    override fun apply(message: Any?): Any {

        // Throws ClassCastException if message is not a w7.b.
        message as w7.b
        val encoder = v_2.a
        val baos = ByteArrayOutputStream()
        try {
            encoder.a(message, baos)
        } catch (e: IOException) {
            // Ignored; whatever was written so far is returned.
        }
        return baos.toByteArray()
    }

    override fun d(r: s_2): Any {
        return FirebaseSessionsRegistrar.a(r)
    }
}
