package com.dorvavo.captain.splash2.ui

import android.os.Bundle
import app.base.BaseLocationActivity
import app.splash.initSentryCoroutine
import com.dorvavo.captain.R

/**
 * The launcher screen: shows the logo while the app starts.
 */
class SplashActivity2 : BaseLocationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initSentryCoroutine()
    }
}
