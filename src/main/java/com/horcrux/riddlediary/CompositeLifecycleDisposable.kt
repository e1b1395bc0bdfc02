package com.horcrux.riddlediary

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

class CompositeLifecycleDisposable(lifecycleOwner: AppCompatActivity, private val disposable: CompositeDisposable) :
    LifecycleObserver {

    private val lifecycleOwner: LifecycleOwner = lifecycleOwner

    /**
     * On destroy, this disposes the composite and then unregisters itself, so the owner's lifecycle no longer
     * holds this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDispose() {
        disposable.dispose()
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
