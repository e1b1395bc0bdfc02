package com.horcrux.riddlediary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable as b

class LifecycleDisposable(
    private val disposable: b,
) : LifecycleObserver {

    /**
     * After calling dispose, this observer stays registered, unlike CompositeLifecycleDisposable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        disposable.dispose()
    }
}
