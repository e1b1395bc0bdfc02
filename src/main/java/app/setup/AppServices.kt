package app.setup

import crashreport.CrashlyticsReportJsonTransform
import android.util.JsonReader
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.constraintlayout.core.motion.utils.Easing
import android.content.Context
import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.gms.tasks.Continuation
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.android.gms.tasks.Task
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import kotlin.jvm.internal.ClassReference
import kotlin.math.sin

/**
 * The type value only selects the registrar in create; the other callbacks ignore it.
 */
class AppServices(@JvmField val type: Int) : CrashlyticsReportJsonTransform.ObjectParser<Any>, Interpolator, Continuation<Any, Any>, ComponentFactory<Any>,
    Sentry.OptionsConfiguration<SentryOptions> {
    override fun parse(reader: JsonReader?): Any {
        return CrashlyticsReportJsonTransform.parseCustomAttribute(reader)
    }

    override fun getInterpolation(fraction: Float): Float {
        return Easing.getInterpolator("anticipate").get(fraction.toDouble()).toFloat()
    }

    companion object {
        @JvmStatic
        fun sinScaleOffset(angle: Double, amplitude: Double, offset: Double): Double {
            // For example, angle = π/2, amplitude = 3 and offset = 1 give 3 * 1 + 1 = 4.
            return amplitude * sin(angle) + offset
        }

        @JvmStatic
        fun appendInt(value: Int, prefix: String?): String {
            // For example, (5, "id") gives "id5". A null prefix makes the StringBuilder constructor
            // throw.
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendStringAndChar(builder: StringBuilder, string: String?, char: Char): String {
            // This mutates the caller's builder. A null string is appended as "null".
            var sb = builder.append(string)
            return sb.append(char).toString()
        }

        @JvmStatic
        fun appendReflectedName(namer: ClassReference.Companion, jClass: Class<*>, builder: StringBuilder): String {
            return builder.append(namer.getClassQualifiedName(jClass)).toString()
        }

        @JvmStatic
        fun concatThree(string: String?, string2: String?, className: String?): StringBuilder {
            return StringBuilder(string).append(string2).append(className)
        }
    }

    override fun configure(options: SentryOptions) {
        // This throws ClassCastException unless the options are SentryAndroidOptions.
        val androidOptions = options as SentryAndroidOptions
        androidOptions.environment = "prod-release"
        // Both the connect and read timeouts are 10_000 ms, which is 10 seconds.
        androidOptions.connectionTimeoutMillis = 10_000
        androidOptions.readTimeoutMillis = 10_000
        androidOptions.isAnrEnabled = true
        androidOptions.isAttachScreenshot = true
        androidOptions.isEnableAutoSessionTracking = true
        androidOptions.isEnableUserInteractionTracing = true
    }

    override fun create(container: ComponentContainer?): Any {
        // Only 7 and 8 are special-cased. Every other type, including 0, falls through to the
        // installations registrar.
        return when (type) {
            7 -> FirebaseSessionsRegistrar.appContext(container)
            8 -> TransportRuntime.initialize(container!!.get(Context::class.java)).let { TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE) }
            else -> FirebaseInstallations.getInstance(container!!.get(FirebaseApp::class.java))
        }
    }

    override fun then(task: Task<Any>): Any {
        return -1
    }
}
