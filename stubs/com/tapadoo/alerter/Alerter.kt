/*
 * Stand-in for Tapadoo's Alerter (com.tapadoo.android:alerter, not served by the registry), with the
 * members the app calls: a banner (icon, title, text) laid over the top of the activity's decor view,
 * replacing a banner still shown, removed after its duration or a sideways swipe; a tap runs its
 * click listener.
 */
package com.tapadoo.alerter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.abs

class Alerter private constructor(private val activity: Activity) {
    private val alert = Alert(activity)

    fun setTitle(title: CharSequence) = apply { alert.title.text = title }

    fun setText(text: CharSequence) = apply { alert.text.text = text }

    fun setTitleAppearance(style: Int) = apply { TextViewCompat.setTextAppearance(alert.title, style) }

    fun setTextAppearance(style: Int) = apply { TextViewCompat.setTextAppearance(alert.text, style) }

    fun setBackgroundColorRes(colorRes: Int) = apply {
        alert.container.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
    }

    fun setIcon(icon: Drawable) = apply { alert.icon.setImageDrawable(icon) }

    fun setIconColorFilter(color: Int, mode: PorterDuff.Mode) = apply { alert.icon.setColorFilter(color, mode) }

    fun setDuration(milliseconds: Long) = apply { alert.duration = milliseconds }

    fun enableSwipeToDismiss() = apply { alert.swipeToDismiss = true }

    fun setOnClickListener(listener: View.OnClickListener) = apply { alert.container.setOnClickListener(listener) }

    /** Adds the banner to the decor view on the main thread; null without a window. */
    fun show(): Alert? {
        val decorView = activity.window?.decorView as? ViewGroup ?: return null
        Handler(Looper.getMainLooper()).post { decorView.addView(alert) }
        return alert
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): Alerter {
            clearCurrent(activity)
            return Alerter(activity)
        }

        /** Removes the banners shown on this activity. */
        @JvmStatic
        fun clearCurrent(activity: Activity?) {
            val decorView = activity?.window?.decorView as? ViewGroup ?: return
            (0 until decorView.childCount).map { decorView.getChildAt(it) }.filterIsInstance<Alert>()
                .forEach { it.hide() }
        }
    }
}

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class Alert(context: Context) : FrameLayout(context) {
    val icon = ImageView(context)
    val title = TextView(context)
    val text = TextView(context)
    val container = LinearLayout(context)
    var duration = 3000L
    var swipeToDismiss = false
    private var downX = 0f

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(title)
        column.addView(text)
        val padding = (16 * resources.displayMetrics.density).toInt()
        container.setPadding(padding, padding, padding, padding)
        container.addView(icon, LinearLayout.LayoutParams(padding * 2, padding * 2))
        container.addView(column, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = padding })
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        container.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downX = event.rawX
                MotionEvent.ACTION_UP -> if (swipeToDismiss && abs(event.rawX - downX) > view.width / 3f) {
                    hide()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed({ hide() }, duration)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
