/*
 * Base for presenters that follow an activity's lifecycle: the constructor registers the presenter
 * as an observer, and onDestroy unregisters it, so an overriding onDestroy must still call super.
 */
package com.horcrux.riddlediary.common.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.webview.BaseActivity

@Suppress("unused")
open class BasePresenter constructor(lifeCycleOwner: BaseActivity) : LifecycleObserver {


    val lifecycleOwner: LifecycleOwner = lifeCycleOwner

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    init {
        lifeCycleOwner.lifecycle.addObserver(this)
    }
}
