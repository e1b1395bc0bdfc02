/*
 * Adapts one target object to several callback and provider interfaces: coroutine resumption from
 * a Play services Task, session event transport, deferred lifecycle replay, app-id debug checks,
 * annotation access and alert swipe dismissal. Each method casts target to the type its role
 * needs, so an instance built for one role throws ClassCastException if used in another. kind is
 * read only by get(). The Annotations constructor feeds the primary constructor with kind 2.
 */
package app.bridge

import android.text.TextUtils
import android.view.View
import measurement.AppIdService
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportFactory
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.dagger.internal.Preconditions
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.tasks.OnCompleteListener
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.SwipeDismissTouchListener
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import com.google.android.gms.tasks.Task
import com.google.firebase.sessions.SessionEvent
import playservices.PendingStep
import kotlinx.coroutines.CancellableContinuation

class CallbackWrapper(val target: Any?, val kind: Int) : javax.inject.Provider<Any?>, Annotated, SwipeDismissTouchListener.DismissCallbacks, OnCompleteListener<Any?>, com.google.firebase.inject.Provider<Any?> {

    /**
     * A null argument throws IllegalArgumentException through reportNull(0) before the primary
     * constructor runs; otherwise kind 2 makes get() return the annotations object unchanged.
     */
    constructor(annotations: Annotations?) : this(annotations ?: reportNull(0), 2)

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Any?>
        // An exception always wins; only without one does task.isCanceled decide between cancelling and
        // resuming with the result.
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else
                continuation.resumeWith(Result.success(task.result))
        } else
            continuation.resumeWith(Result.failure(exception))
    }

    fun logSessionEvent(sessionEvent: SessionEvent) {
        // target must be a firebase Provider whose get() yields a TransportFactory. Each call
        // looks the transport up again and schedules one event, encoding the event as the bytes of
        // its toString(). The empty schedule callback discards the outcome.
        val transportFactory = (target as com.google.firebase.inject.Provider<*>).get() as TransportFactory
        transportFactory
            .getTransport("FIREBASE_APPQUALITY_SESSION", SessionEvent::class.java, Encoding.of("json"),
                Transformer<SessionEvent, ByteArray> { it.toString().toByteArray() })
            .schedule(Event.ofData(sessionEvent), TransportScheduleCallback { })
    }

    fun onDelegateCreated(delegate: LifecycleDelegate) {
        val helper = target as playservices.DeferredLifecycleState
        // The delegate is stored before the loop, so it is already set when the pending steps run.
        helper.delegate = delegate
        // Every pending step runs once, then pendingSteps is cleared so none runs twice.
        val iterator = helper.pendingSteps.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next() as PendingStep
            next.run()
        }

        helper.pendingSteps.clear()
        // savedState is dropped only after every pending step has run.
        helper.savedState = null
    }

    fun shouldLogDebug(): Boolean {
        val service = target as AppIdService
        // Returns true only when appId is empty and the logger accepts level 3.
        if (TextUtils.isEmpty(service.appId)) {
            val logger = service.log
            AppIdService.checkCreated(logger)
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    override fun get(): Any? {
        // Only kind 0 unwraps the AppModule; every other kind returns target unchanged.
        when (kind) {
            0 -> {
                // The module's application is returned instead of the module itself, and a null
                // application throws NullPointerException with this message.
                val app = (target as firebasedagger.AppModule).application
                Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method")
                return app
            }
        }
        return target
    }

    override fun getAnnotations(): Annotations {
        // A null target throws IllegalStateException through reportNull(1) instead of returning
        // null.
        return target as Annotations? ?: reportNull(1)
    }

    override fun onDismiss(view: View) {
        val alert = target as Alert
        alert.clearAnimation()
        // The follow-up runnable is posted 100 ms later.
        alert.setVisibility(View.GONE)
        // The safe cast skips removal when the alert has no ViewGroup parent by the time the
        // runnable runs.
        alert.postDelayed({ (alert.parent as? android.view.ViewGroup)?.removeView(alert) }, 100)
    }

    override fun onTouch(view: View, touch: Boolean) {
    }

    override fun canDismiss(): Boolean {
        return true
    }

    companion object {
        // Throws for a null constructor argument (kind 0) or a null annotations value (kind 1).
        @JvmStatic
        fun reportNull(kind: Int): Nothing {
            val format = if (kind != 1) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            // kind 0 fills three arguments, giving "Argument for @NotNull parameter 'annotations'
            // of kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl.<init>
            // must not be null". kind 1 fills two, giving "@NotNull method
            // kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl.getAnnotations
            // must not return null". Any kind other than 1 takes the first form.
            val args = arrayOfNulls<Any>(if (kind != 1) 3 else 2)
            if (kind != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (kind != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (kind != 1) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (kind != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
