package com.horcrux.riddlediary.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.horcrux.riddlediary.AppUtils

/**
 * A Frame Layout wrapper for WebView.
 * Shows an error text instead when the WebView cannot be created.
 * */
class HorcruxWebViewWrapper(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    /**
     * Stays null if creation failed.
     */
    var webView: WebView? = null
        private set

    init {
        // WebView creation can throw, for example when the system WebView is unavailable; then
        // only a text message is shown.
        try {
            val view = WebView(context, attributeSet)
            addView(view)
            webView = view
        } catch (ex: Exception) {
            AppUtils.logException(ex)
            val webViewFallback = TextView(context).apply {
                text = "Error loading data. Please try again."
                gravity = Gravity.CENTER_HORIZONTAL
                // Padding values are in pixels.
                setPadding(0, 30, 0, 30)
                setTextColor(Color.BLACK)
            }
            addView(webViewFallback)
        }
    }
}
