package app.logging

import android.os.Bundle
import cloudmessaging.RpcContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.FirebaseExecutors.directExecutor
import io.sentry.util.Objects as Checks
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder as ClassResolver
import functions.ComputeFunction
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder as BinaryClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt as BinaryClassFinders
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver as BinaryClassResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import stacktrace.DefaultStackTrimmer
import stacktrace.StackTrimmer
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.cloudmessaging.Rpc as MessengerTaskUnwrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * What firstAs and secondAs hold depends on the constructor used; only the methods matching that
 * constructor work, others fail with ClassCastException.
 */
class ForwardingLogger : TaskContinuation<Any?, Any?>, StackTrimmer, ILogger, ClassResolver {

    @JvmField
    val firstAs: Any?

    @JvmField
    val secondAs: Any?

    constructor(first: Any?, second: Any?) {
        this.firstAs = first
        this.secondAs = second
    }

    constructor(compute: ComputeFunction) {
        this.firstAs = compute
        this.secondAs = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Options are required, but the logger may be null, in which case every log call does nothing.
     */
    constructor(options: SentryOptions?, logger: ILogger?) {
        Checks.requireNonNull(options, "SentryOptions is required.")
        this.firstAs = options
        this.secondAs = logger
    }

    constructor(vararg trimmers: StackTrimmer) {
        this.firstAs = trimmers
        this.secondAs = DefaultStackTrimmer()
    }

    override fun log(
        level: SentryLevel,
        throwable: Throwable?,
        message: String,
        vararg args: Any?,
    ) {
        val logger = secondAs as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, throwable, message, *args)
        }
    }

    override fun trimFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of up to 1024 frames are returned as they are.
        if (elements.size <= 1024) {
            // No need to trim the frames
            return elements
        }

        var framesToTrim: Array<StackTraceElement> = elements

        // Trimmers run in the given order only while the result still exceeds 1024 frames.
        for (trimmer in (firstAs as Array<StackTrimmer>)) {
            if (framesToTrim.size > 1024) {
                framesToTrim = trimmer.trimFrames(elements)
            } else {
                // The frames have already been trimmed to the desired size, no need to continue
                break
            }
        }

        // The default trimmer runs only if the configured ones left more than 1024 frames.
        if (framesToTrim.size > 1024) {
            framesToTrim = (this.secondAs as DefaultStackTrimmer).trimFrames(framesToTrim)
        }

        return framesToTrim
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val logger = secondAs as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    // When the result is a bundle holding a "google.messenger" entry, the stored bundle is sent again.
    override fun then(task: Task<Any?>): Any? {
        var localTask: Task<*> = task
        val unwrapper = firstAs as MessengerTaskUnwrapper
        // When the task did not succeed, the original task is returned without looking at its result.
        if (localTask.isSuccessful) {
            val bundle = localTask.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                val payload = secondAs as Bundle
                localTask = unwrapper.send(payload).onSuccessTask(directExecutor(), RpcContinuation.INSTANCE)
            }
        }
        return localTask
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val logger = secondAs as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    /**
     * A null level is never enabled; otherwise debug must be on and the level must not come before
     * the diagnostic level in enum order.
     */
    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = firstAs as SentryOptions
        val diagnosticLevel = options.diagnosticLevel
        if (level == null) {
            return false
        }
        return options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    override fun findClassData(classId: ClassId): ClassData? {
        val resolver = secondAs as BinaryClassResolver
        val version = resolver.components.configuration.metadataVersion
        // Returns null when no binary class is found for the id under the version taken from the
        // resolver's configuration.
        val binaryClass = BinaryClassFinders.findKotlinClass(firstAs as BinaryClassFinder, classId, version)
            ?: return null
        // the comparison result is not used
        binaryClass.classId == classId
        return JavaClassDataFinder(firstAs as BinaryClassFinder, resolver).findClassData(classId)
    }
}
