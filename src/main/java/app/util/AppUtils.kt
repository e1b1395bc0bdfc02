/*
 * Gathers unrelated helpers on one class: an instance built with a type code serves as a Sentry
 * client-report recorder that keeps nothing, as a Resolvable whose resolve reads one flag supplier
 * chosen by that code, and as a Play services RemoteCall that sends one Binder transaction. The
 * companion holds static helpers with no shared state. These cover tagged logging that prefixes
 * the calling frame, helpers for compiler types and names (flexible bounds, built-in property
 * overrides, backtick rendering, prefix folding), a method dispatcher for script objects, flow
 * helpers that separate upstream from downstream failures or stop after one element, and small
 * numeric and error helpers.
 */
package app.util

import android.os.Parcel
import android.util.Log
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.internal.measurement.ce_2
import com.google.android.gms.internal.measurement.ScriptObject
import com.google.android.gms.internal.measurement.ScriptFunction
import com.google.android.gms.internal.measurement.md_2
import com.google.android.gms.internal.measurement.ScriptState
import com.google.android.gms.internal.measurement.ScriptChecks
import com.google.android.gms.internal.measurement.pd_2
import com.google.android.gms.internal.measurement.ScriptValue
import com.google.android.gms.internal.measurement.qd_2
import com.google.android.gms.internal.measurement.rc_2
import com.google.android.gms.internal.measurement.rd_2
import com.google.android.gms.internal.measurement.ScriptCall
import com.google.android.gms.internal.measurement.sc_2
import com.google.android.gms.internal.measurement.sd_2
import com.google.android.gms.internal.measurement.ua_2
import com.google.android.gms.internal.measurement.va_2
import com.google.android.gms.internal.measurement.vd_2
import com.google.android.gms.internal.measurement.xc_2
import com.google.android.gms.internal.measurement.yc_2
import com.google.android.gms.internal.measurement.yd_2
import core.Outcome
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import measurement.Resolvable
import flowinternal.AbortFlowException
import flowinternal.Sentinels
import io.sentry.SentryEnvelopeItem
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.IClientReportRecorder
import io.sentry.DataCategory
import io.sentry.SentryEnvelope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import service.CallbackBinder
import service.ParcelUtils
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.common.api.Api.ApiOptions
import service.ServiceProxy
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Client-report callbacks recordLostEvent, recordLostEnvelope and recordLostEnvelopeItem do nothing,
 * and attachReportToEnvelope hands the envelope back unchanged.
 */
class AppUtils(val type: Int) : Resolvable, IClientReportRecorder, RemoteCall<com.google.android.gms.common.api.Api.Client, Any> {

    /**
     * The options are ignored; type 21 is not matched in resolve, so it reads the md_2 flag
     * through the else branch.
     */
    constructor(options: ApiOptions) : this(21)

    override fun recordLostEvent(reason: DiscardReason, category: DataCategory) {
    }

    override fun attachReportToEnvelope(envelope: SentryEnvelope): SentryEnvelope {
        return envelope
    }

    /**
     * Reads the flag value selected by [type].
     */
    override fun resolve(): Any {
        // Codes 3 to 10 each pick a fixed supplier and accessor, and 4, 6 and 7 share one supplier
        // with different accessors. Every other code (0, 11 or -1) takes the else branch. Each
        // cast throws ClassCastException if the supplier's get() yields another type.
        return when (type) {
            3 -> (sd_2.n.get() as vd_2).a()
            4 -> (va_2.n.get() as ua_2).m()
            5 -> (sc_2.n.get() as rc_2).d()
            6 -> (va_2.n.get() as ua_2).O()
            7 -> (va_2.n.get() as ua_2).F()
            8 -> (yd_2.n.get() as ce_2).c()
            9 -> (rd_2.n.get() as qd_2).a()
            10 -> (yc_2.n.get() as xc_2).a()
            else -> (md_2.n.get() as pd_2).a()
        }
    }

    override fun recordLostEvent(reason: DiscardReason, category: DataCategory, count: Long) {
    }

    /**
     * Sends a callback binder for the given task to the remote service.
     */
    override fun accept(client: com.google.android.gms.common.api.Api.Client, completion: Any) {
        // These casts throw ClassCastException when the client is not a GmsClient, the completion
        // is not a TaskCompletionSource, or the service is not a ServiceProxy.
        val baseClient: BaseGmsClient<*> = client as GmsClient<*>
        val taskSource = completion as TaskCompletionSource<Void>
        val proxy = baseClient.getService() as ServiceProxy
        // The task source is wrapped in a binder object, and that binder is the only payload
        // written after the interface token.
        val callback = CallbackBinder(taskSource)
        val data = Parcel.obtain()
        // The interface token must come first in the parcel, because a Binder service checks it
        // against its descriptor before it reads any arguments.
        data.writeInterfaceToken(proxy.descriptor)
        val flags = ParcelUtils.CLASS_LOADER
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Transaction code 1 with flags 0 is a synchronous call, so the reply is filled before
            // transact returns. readException then rethrows any exception the remote side wrote
            // into it.
            proxy.remote.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            // Both parcels go back to the pool even when transact or readException throws, and
            // neither is touched afterwards.
            data.recycle()
            reply.recycle()
        }
    }

    override fun recordLostEnvelope(reason: DiscardReason, envelope: SentryEnvelope?) {
    }

    override fun recordLostEnvelopeItem(reason: DiscardReason, item: SentryEnvelopeItem?) {
    }

    companion object {
        @JvmField
        var instance: AppUtils? = null

        @JvmStatic
        fun logError(message: Serializable) {
            // Each log call builds its own prefix, but both run at the same stack depth, so the
            // two tags get identical text.
            Log.e("RootBeer", callerLocation() + message)
            Log.e("QLog", callerLocation() + message)
        }

        @JvmStatic
        fun logVerbose(message: String) {
            Log.v("RootBeer", callerLocation() + message)
        }

        /**
         * Describes the caller of the logging method as "Class: method() [line] - ".
         */
        @JvmStatic
        fun callerLocation(): String {
            val stack = Throwable().stackTrace
            val caller = stack[2].methodName
            val className = stack[2].className
            val line = stack[2].lineNumber
            // A class name with no dot makes lastIndexOf return -1, so the whole name is kept. A
            // nested name such as "a.b.Outer$Inner" gives "Outer$Inner".
            val callerClass = className.substring(className.lastIndexOf('.') + 1)
            return "$callerClass: $caller() [$line] - "
        }

        @JvmStatic
        fun failure(exception: Throwable): Outcome.Failure {
            // throwOnFailure undoes this wrapping by rethrowing the stored exception.
            return Outcome.Failure(exception)
        }

        @JvmStatic
        fun <T> asIterator(array: Array<out T>): Iterator<T> {
            return array.iterator()
        }

        /**
         * Combines two annotation sets, skipping an empty one.
         */
        @JvmStatic
        fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
            // When both sets are empty the second is returned, and that is empty as well. A
            // composite keeps the first set ahead of the second.
            return when {
                first.isEmpty() -> second
                second.isEmpty() -> first
                else -> CompositeAnnotations(listOf(first, second))
            }
        }

        /**
         * Returns the lower bound of a flexible type, or the type itself otherwise.
         */
        @JvmStatic
        fun getLowerBound(type: KotlinType): SimpleType {
            // unwrap comes first, so a type wrapping a flexible one is treated as flexible. For a
            // platform type such as String! the lower bound is the non-null String.
            return when (val unwrapped = type.unwrap()) {
                is FlexibleType -> unwrapped.lowerBound
                is SimpleType -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Returns the upper bound of a flexible type, or the type itself otherwise.
         */
        @JvmStatic
        fun getUpperBound(type: KotlinType): SimpleType {
            // For String! this gives the nullable String?, the mirror of getLowerBound.
            return when (val unwrapped = type.unwrap()) {
                is FlexibleType -> unwrapped.upperBound
                is SimpleType -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Returns `true` if the type is a [FlexibleType].
         */
        @JvmStatic
        fun isFlexible(type: KotlinType): Boolean {
            // Because of unwrap, a wrapper around a flexible type also counts as flexible.
            return type.unwrap() is FlexibleType
        }

        /**
         * Returns `true` if the member is a special built-in property or overrides one.
         */
        @JvmStatic
        fun hasBuiltinOverride(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            // A member whose short name is not in the special set returns false at once, and its
            // overrides are never examined.
            if (callableMemberDescriptor.name !in BuiltinSpecialProperties.INSTANCE.getSPECIAL_SHORT_NAMES()) {
                return false
            }
            // A direct match needs the fully qualified name in the special set and no value
            // parameters. A descriptor with no qualified name gives null, which is not in the set.
            if (DescriptorUtilsKt.fqNameOrNull(callableMemberDescriptor) in BuiltinSpecialProperties.INSTANCE.getSPECIAL_FQ_NAMES() &&
                callableMemberDescriptor.valueParameters.isEmpty()
            ) {
                return true
            }
            // Only built-in members go on to have their overrides searched, and a non-built-in one
            // with a special short name still returns false.
            if (!KotlinBuiltIns.isBuiltIn(callableMemberDescriptor)) {
                return false
            }
            val overriddenDescriptors = callableMemberDescriptor.overriddenDescriptors
            // Each overridden descriptor is checked by the same three rules in turn, and any stops
            // at the first true.
            return overriddenDescriptors.any { hasBuiltinOverride(it) }
        }

        @JvmStatic
        fun invokeFunction(receiver: ScriptObject, call: ScriptCall, state: ScriptState, args: ArrayList<ScriptValue>): ScriptValue {
            val name = call.name
            // A property the receiver holds takes precedence, even one named hasOwnProperty, and
            // it must be a function.
            if (receiver.has(name)) {
                val value = receiver.get(name)
                if (value !is ScriptFunction) {
                    throw IllegalArgumentException("$name is not a function")
                }
                return value.call(state, args)
            }
            // hasOwnProperty is the only method answered when the receiver holds no property of
            // that name. Any other name throws.
            if ("hasOwnProperty" != name) {
                throw IllegalArgumentException("Object has no function $name")
            }
            // The argument list is checked against the count 1 before args[0] is read.
            ScriptChecks.checkArgCount("hasOwnProperty", 1, args)
            val property = args[0]
            // Returns ScriptValue.TRUE when the receiver holds the converted property name,
            // ScriptValue.FALSE otherwise.
            if (receiver.has(state.evaluator.evaluate(state, property).stringValue())) {
                return ScriptValue.TRUE
            }
            return ScriptValue.FALSE
        }

        /**
         * Collects [flow] into [collector]. Returns the upstream exception, or null when the flow
         * completed; exceptions from downstream or from cancellation are rethrown.
         */
        @JvmStatic @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        suspend fun <T> collectCatching(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
            // Holds whatever the downstream collector threw, so the catch block can tell it apart
            // from a failure raised upstream.
            var fromDownstream: Throwable? = null
            try {
                flow.collect(object : FlowCollector<T> {
                    override suspend fun emit(value: T) {
                        try {
                            collector.emit(value)
                        } catch (e: Throwable) {
                            fromDownstream = e
                            throw e
                        }
                    }
                })
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // If the caught exception is the one downstream threw, it is rethrown unchanged at
                // the end.
                if (downstream == null || downstream != e) {
                    val job = coroutineContext[Job.Key]
                    // A caught exception that is this job's own cancellation exception is also
                    // rethrown unchanged.
                    if (job == null || !job.isCancelled || job.getCancellationException() != e) {
                        if (downstream == null) {
                            // Only an upstream failure is returned rather than thrown. For
                            // example, an IOException from the source while the job is active and
                            // downstream has not thrown comes back as the result.
                            return e
                        }
                        // When downstream threw D and the caught exception is some other
                        // CancellationException C, D is thrown with C suppressed. Otherwise the
                        // caught exception is thrown with D suppressed.
                        if (e is CancellationException) {
                            downstream.addSuppressed(e)
                            throw downstream
                        }
                        e.addSuppressed(downstream)
                        throw e
                    }
                }
                throw e
            }
            // The flow completed normally, so there is no upstream failure to report.
            return null
        }

        @JvmStatic
        fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int {
            // The identity check also covers both arguments being null, which counts as equal.
            if (a === b) {
                return 0
            }
            // Null sorts before every non-null value.
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            // This cast is unchecked, so comparing values of unrelated types can throw
            // ClassCastException from compareTo.
            @Suppress("UNCHECKED_CAST")
            return (a as Comparable<Any>).compareTo(b)
        }

        /**
         * Returns the first element of [flow], aborting the collection after it.
         */
        @JvmStatic
        suspend fun <T> first(flow: Flow<T>): T {
            // The sentinel lets an emitted null be told apart from no emission at all.
            val nullSentinel = Sentinels.NULL
            var result: Any? = nullSentinel
            val collector = object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    result = value
                    // Throwing here stops the upstream once the first value has been stored. The
                    // collector tags the exception as its owner.
                    throw AbortFlowException(this)
                }
            }
            try {
                flow.collect(collector)
            } catch (e: AbortFlowException) {
                // An abort owned by another collector, such as a nested first call inside the
                // flow, is passed on and not swallowed.
                if (e.owner !== collector) {
                    throw e
                }
            }
            // An empty flow leaves the sentinel in place, so it throws instead of returning.
            if (result === nullSentinel) {
                throw NoSuchElementException("Expected at least one element")
            }
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        /**
         * Renders a name, wrapping keywords and names with other than letters, digits or
         * underscores in backticks.
         */
        @JvmStatic
        fun renderName(name: Name): String {
            val text = name.asString()
            // Character.isLetterOrDigit also accepts non-ASCII letters. For example, "fun" renders
            // as "`fun`", "my-name" as "`my-name`" and "value_1" unchanged.
            val needsEscaping = text in KeywordStringsGenerated.KEYWORDS ||
                text.any { !Character.isLetterOrDigit(it) && it != '_' }
            return if (needsEscaping) "`" + name.asString() + "`" else name.asString()
        }

        @JvmStatic
        fun renderNames(names: List<Name>): String {
            return buildString {
                for (name in names) {
                    // A dot goes before every name after the first, so [kotlin, collections]
                    // renders as "kotlin.collections".
                    if (length > 0) {
                        append(".")
                    }
                    append(renderName(name))
                }
            }
        }

        /**
         * Strips the given prefixes from both rendered bounds and joins them under [foldedPrefix]
         * when what is left is equal or differs only in nullability; returns null otherwise.
         */
        @JvmStatic
        fun replacePrefixes(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            // Example: lower "kotlin.collections.MutableList<String>" with prefix
            // "kotlin.collections.MutableList", and upper "kotlin.collections.List<String>?" with
            // prefix "kotlin.collections.List". The rests are "<String>" and "<String>?", so the
            // result is foldedPrefix followed by "<String>!".
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val lowerRest = lowerRendered.substring(lowerPrefix.length)
                val upperRest = upperRendered.substring(upperPrefix.length)
                // The folded text is always built from the lower bound's rest.
                val folded = foldedPrefix + lowerRest
                if (lowerRest == upperRest) {
                    return folded
                }
                if (differOnlyInNullability(lowerRest, upperRest)) {
                    return "$folded!"
                }
            }
            return null
        }

        /**
         * Rounds half away from zero.
         */
        @JvmStatic
        fun round(f: Float): Int {
            // Adding 0.5 with the sign of f and then truncating toward zero gives 2.5 → 3, -2.5 →
            // -3 and 1.4 → 1. Kotlin's toInt maps NaN to 0 and clamps values beyond the Int range.
            return (f + (if (f < 0.0f) -0.5f else 0.5f)).toInt()
        }

        @JvmStatic
        fun sum(values: IntArray): Int {
            // An empty array gives 0. Overflow wraps silently, so Int.MAX_VALUE plus 1 gives
            // Int.MIN_VALUE.
            var total = 0
            for (value in values) {
                total += value
            }
            return total
        }

        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            // Virtual machine errors, ThreadDeath and linkage errors are rethrown. Every other
            // throwable returns normally so the caller can handle it.
            if (e is VirtualMachineError) {
                throw e
            }
            if (e is ThreadDeath) {
                throw e
            }
            if (e is LinkageError) {
                throw e
            }
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Any value that is not a failure, null included, passes through with no effect.
            if (value is Outcome.Failure) {
                throw value.exception
            }
        }

        @JvmStatic
        fun differOnlyInNullability(lower: String, upper: String): Boolean {
            // Three forms are accepted. Removing every '?' from upper matches "String" against
            // "String?". Appending one '?' matches "List<String?>" against "List<String?>?".
            // Parenthesizing matches "(A) -> B" against "((A) -> B)?".
            return lower == upper.replace("?", "") ||
                upper.endsWith("?") && "$lower?" == upper ||
                "($lower)?" == upper
        }
    }
}
