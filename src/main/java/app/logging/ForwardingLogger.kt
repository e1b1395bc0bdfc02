package app.logging

import android.os.Bundle
import com.google.android.gms.tasks.Task
import common.Checks
import common.VersionUtils
import deserialization.ClassData
import deserialization.ClassResolver
import functions.ComputeFunction
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import kotlinclass.BinaryClassFinder
import kotlinclass.BinaryClassFinders
import kotlinclass.BinaryClassResolver
import naming.ClassId
import stacktrace.DefaultStackTrimmer
import stacktrace.StackTrimmer
import taskutil.TaskContinuation
import java.util.concurrent.ConcurrentHashMap

/**
 * What firstAs and secondAs hold depends on the constructor used; only the methods matching that
 * constructor work, others fail with ClassCastException.
 */
class ForwardingLogger : TaskContinuation, StackTrimmer, ILogger, ClassResolver {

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
    override fun unwrapMessengerTask(task: Task<*>): Any? {
        var localTask: Task<*> = task
        val unwrapper = firstAs as MessengerTaskUnwrapper
        // When n() is false, the original task is returned without looking at its result.
        if (localTask.n()) {
            val bundle = localTask.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                val payload = secondAs as Bundle
                localTask = unwrapper.request(payload).p(RpcExecutor.INSTANCE, RpcContinuation.INSTANCE)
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

    override fun findClass(classId: ClassId): ClassData? {
        val resolver = secondAs as BinaryClassResolver
        val version = VersionUtils.versionOf(resolver.components().configuration)
        // Returns null when no binary class is found for the id under the version taken from the
        // resolver's configuration.
        val binaryClass = BinaryClassFinders.findBinaryClass(firstAs as BinaryClassFinder, classId, version)
            ?: return null
        // the comparison result is not used
        binaryClass.classId == classId
        return resolver.readClassData(binaryClass)
    }
}
