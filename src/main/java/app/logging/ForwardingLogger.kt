/*
 * Implements a Sentry logger, a stack-trace trimmer, a Cloud Messaging task continuation and a
 * Kotlin class-data lookup over two untyped fields. Logging reads SentryOptions from first and a
 * possibly null ILogger from second, and forwards a call only when isEnabled allows it. Trimming
 * runs the trimmers in first in order, then the DefaultStackTrimmer in second, while the frame
 * count exceeds 1024. then resends the Bundle in second through the Rpc in first. findClassData
 * looks up a Kotlin class through the finder in first and the resolver in second.
 */
package app.logging

import android.os.Bundle
import cloudmessaging.RpcContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.FirebaseExecutors.directExecutor
import io.sentry.util.Objects
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import functions.ComputeFunction
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import stacktrace.DefaultStackTrimmer
import stacktrace.StackTrimmer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.cloudmessaging.Rpc
import java.util.concurrent.ConcurrentHashMap

/**
 * What first and second hold depends on the constructor used; only the methods matching that
 * constructor work, others fail with ClassCastException.
 */
class ForwardingLogger : Continuation<Any?, Any?>, StackTrimmer, ILogger, ClassDataFinder {

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(compute: ComputeFunction) {
        this.first = compute
        // A fresh ConcurrentHashMap is made for each instance, so instances do not share it.
        this.second = ConcurrentHashMap<Any, Any>()
    }

    constructor(options: SentryOptions?, logger: ILogger?) {
        // Only options are required; a null logger turns every log overload into a no-op.
        Objects.requireNonNull(options, "SentryOptions is required.")
        this.first = options
        this.second = logger
    }

    constructor(vararg trimmers: StackTrimmer) {
        this.first = trimmers
        // Each instance gets its own DefaultStackTrimmer, which trimFrames uses as its last step.
        this.second = DefaultStackTrimmer()
    }

    override fun log(
        level: SentryLevel,
        throwable: Throwable?,
        message: String,
        vararg args: Any?,
    ) {
        // The call is forwarded only when a logger is present and isEnabled passes; the Throwable
        // and args are passed on unchanged.
        val logger = second as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, throwable, message, *args)
        }
    }

    override fun trimFrames(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // With 1024 frames or fewer, the same array is returned.
        if (elements.size <= 1024) {
            // No need to trim the frames
            return elements
        }

        var framesToTrim: Array<StackTraceElement> = elements

        // Trimmers run in array order until a result has 1024 frames or fewer. With 3000 frames, a
        // first result of 2000 and a second of 900, the loop stops after the second trimmer and
        // the 900 frames are returned.
        for (trimmer in (first as Array<StackTrimmer>)) {
            if (framesToTrim.size > 1024) {
                framesToTrim = trimmer.trimFrames(elements)
            } else {
                // The frames have already been trimmed to the desired size, no need to continue
                break
            }
        }

        // When no trimmer got within the limit, or the array held no trimmers, the default trimmer
        // is applied to the last result.
        if (framesToTrim.size > 1024) {
            framesToTrim = (this.second as DefaultStackTrimmer).trimFrames(framesToTrim)
        }

        return framesToTrim
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val logger = second as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    // When the result is a bundle holding a "google.messenger" entry, the stored bundle is sent again.
    override fun then(task: Task<Any?>): Any? {
        var localTask: Task<*> = task
        // first is cast to Rpc before the success check, so it must hold an Rpc even when the task
        // failed.
        val rpc = first as Rpc
        // When the task did not succeed, the original task is returned without looking at its result.
        if (localTask.isSuccessful) {
            val bundle = localTask.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                val payload = second as Bundle
                // The resent call is chained with RpcContinuation on the direct executor, so that
                // continuation runs on the thread that completes the send.
                localTask = rpc.send(payload).onSuccessTask(directExecutor(), RpcContinuation.INSTANCE)
            }
        }
        return localTask
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val logger = second as ILogger?
        if (logger != null && this.isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = first as SentryOptions
        val diagnosticLevel = options.diagnosticLevel
        if (level == null) {
            return false
        }
        // Logging requires debug mode and a level at or above diagnosticLevel. With
        // diagnosticLevel WARNING, ERROR passes and DEBUG does not.
        return options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    override fun findClassData(classId: ClassId): ClassData? {
        val resolver = second as DeserializedDescriptorResolver
        // findKotlinClass locates the class using the metadata version from the resolver's
        // configuration; when it finds no class, null is returned.
        val version = resolver.components.configuration.metadataVersion
        val binaryClass = KotlinClassFinderKt.findKotlinClass(first as KotlinClassFinder, classId, version)
            ?: return null
        // the comparison result is not used
        binaryClass.classId == classId
        // Each call builds a new JavaClassDataFinder over the same class finder and resolver, and
        // that finder does the actual lookup.
        return JavaClassDataFinder(first as KotlinClassFinder, resolver).findClassData(classId)
    }
}
