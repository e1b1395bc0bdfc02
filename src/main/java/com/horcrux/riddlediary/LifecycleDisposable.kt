/*
 * Ties an Rx Disposable to a lifecycle. track registers a LifecycleDisposable observer on the
 * owner, and that observer disposes the subscription when the owner's ON_DESTROY event fires.
 */
package com.horcrux.riddlediary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable

class LifecycleDisposable(
    private val disposable: Disposable,
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        disposable.dispose()
    }
}

/** Disposes this subscription when the owner is destroyed. */
fun Disposable.track(owner: LifecycleOwner) = owner.lifecycle.addObserver(LifecycleDisposable(this))
