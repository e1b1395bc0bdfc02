package com.dorvavo.captain.walkthrough.activitie

import android.content.Intent
import android.os.Bundle
import app.base.BaseLocationActivity
import app.secureprefs.PrefsStore
import com.dorvavo.captain.auth2.ui.AuthActivity2
import app.ui.binding.TabPagerBinding
import com.dorvavo.captain.R
import model.WalkthroughItem
import session.SessionManager2
import walkthrough.WalkthroughPageListener
import walkthrough.WalkthroughPagerAdapter

/**
 * The education pages shown once, on a fresh install. Its end stores walk_through_status and goes
 * on to login, or home when a session exists.
 */
class WalkthroughActivity : BaseLocationActivity() {

    lateinit var binding: TabPagerBinding

    /** Counts callbacks resting on the last page; WalkthroughPageListener goes home on the second. */
    var pageIndex = 0

    /** Set once goToHome has been called, so it runs once. */
    var navigating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val items = arrayListOf(
            WalkthroughItem(getString(R.string.walkthrough_title_1), getString(R.string.walkthrough_text_1), R.drawable.walkthrough_art),
            WalkthroughItem(getString(R.string.walkthrough_title_2), getString(R.string.walkthrough_text_2), R.drawable.walkthrough_art),
            WalkthroughItem(getString(R.string.walkthrough_title_3), getString(R.string.walkthrough_text_3), R.drawable.walkthrough_art)
        )
        binding.pager.adapter = WalkthroughPagerAdapter(items)
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(WalkthroughPageListener(this, items))
    }

    fun goToHome() {
        navigating = true
        PrefsStore.putBoolean("walk_through_status", true)
        if (SessionManager2.getToken().isEmpty()) {
            startActivity(Intent(this, AuthActivity2::class.java))
        } else {
            // Home is the web screen opened on the captain-home route.
            activityNavigator.launchHome()
        }
        finish()
    }
}
