/*
 * Shows a blocking update screen: onCreate inflates the layout and hands the update button's
 * clicks to an ActionClickListener built with this activity and the code 4, and back simply closes
 * the activity.
 */
package com.dorvavo.captain.hardUpdate

import android.os.Bundle
import android.widget.Button
import app.base.BaseLocationActivity
import app.callbacks.ActionClickListener
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager

class ActivityHardUpdate : BaseLocationActivity() {
    
    companion object {
        const val DEFAULT_STATE = 0
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hard_update)
        
        findViewById<Button>(R.id.hardUpdateNowButton).setOnClickListener(
            ActionClickListener(this, 4)
        )
    }
    
    /** Records that the update was asked for, before the store page opens. */
    fun getUpdateInfo() {
        AnalyticsManager.trackEventWithPayload("hard_update_clicked", "clicked", "hard_update", "update_now")
    }

    /**
     * Back skips the default handling and calls finish(), so the user can leave the screen but
     * nothing behind it is reached from here.
     */
    override fun onBackPressed() {
        finish()
    }
}
