package com.dorvavo.captain.splash2.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.base.BaseLocationActivity
import app.repository.SplashRepository
import app.secureprefs.PrefsStore
import app.splash.ResultObserver
import app.splash.SplashViewModel
import app.splash.initSentryCoroutine
import com.dorvavo.captain.R
import session.SessionManager2

/**
 * The launcher screen: shows the logo while the hard-update check runs, then goes on to the
 * walkthrough, login or the web home.
 */
class SplashActivity2 : BaseLocationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initSentryCoroutine()
        val factory = viewModelFactory { initializer { SplashViewModel(SplashRepository()) } }
        val viewModel = ViewModelProvider(this, factory)[SplashViewModel::class.java]
        viewModel.forceUpdate.observe(this, ResultObserver(this, 0))
    }

    /** The walkthrough until it has been seen, then login without a session, else the web home. */
    fun navigateNext() {
        when {
            !PrefsStore.getBoolean("walk_through_status") ->
                startActivity(Intent(this, com.dorvavo.captain.walkthrough.activitie.WalkthroughActivity::class.java))
            SessionManager2.current() == null ->
                startActivity(Intent(this, com.dorvavo.captain.auth2.ui.AuthActivity2::class.java))
            else -> activityNavigator.launchHome()
        }
        finish()
    }
}
