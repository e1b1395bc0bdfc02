/*
 * Once this frame's XML children are inflated, adds a MarkerInfoView to it, centred and hidden. If
 * building that view throws, the error goes to Analytics and nothing is added; the isInitialized
 * check keeps the lateinit field from being read while unset. The cast at the layout-params step
 * holds because addView gives the child default FrameLayout params.
 */
package com.dorvavo.captain.helperPackages.views.loader

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import infowindow.MarkerInfoView
import app.util2.Analytics

class LoaderContainerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    lateinit var loaderView: MarkerInfoView

    override fun onFinishInflate() {
        super.onFinishInflate()
        runCatching {
            loaderView =
                MarkerInfoView(
                    context
                )
        }.onFailure { e ->
            Analytics.logException(e)
        }
        if (::loaderView.isInitialized) {
            addView(loaderView)
            val params = loaderView.layoutParams as LayoutParams
            params.gravity = Gravity.CENTER
            loaderView.layoutParams = params
            loaderView.hide()
        }
    }
}
