/*
 * Stand-in for Tapadoo's Alerter (com.tapadoo.android:alerter, not served by the registry), with the
 * members the app calls: the Alerter holding its alert view and, weakly, the decor view it goes on;
 * the Alert, a banner (icon, title, text) inflated from the layout it is given, removed after its
 * duration; a tap runs its click listener.
 */
package com.tapadoo.alerter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference

class Alerter {
    var alert: Alert? = null

    companion object {
        var decorView: WeakReference<ViewGroup>? = null
    }
}

@SuppressLint("ViewConstructor")
class Alert(context: Context, layoutId: Int) : FrameLayout(context) {
    val title: TextView
    val text: TextView
    private val icon: ImageView
    private val background: View
    private var duration = 3000L

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        LayoutInflater.from(context).inflate(layoutId, this, true)
        background = findViewById(R.id.llAlertBackground)
        icon = findViewById(R.id.ivIcon)
        title = findViewById(com.dorvavo.captain.R.id.tvTitle)
        text = findViewById(com.dorvavo.captain.R.id.tvText)
    }

    fun setTitle(title: CharSequence) {
        this.title.text = title
    }

    fun setText(text: CharSequence) {
        this.text.text = text
    }

    fun setTitleAppearance(style: Int) = TextViewCompat.setTextAppearance(title, style)

    fun setTextAppearance(style: Int) = TextViewCompat.setTextAppearance(text, style)

    fun setAlertBackgroundColor(color: Int) = background.setBackgroundColor(color)

    fun setIcon(icon: Drawable) = this.icon.setImageDrawable(icon)

    fun `setDuration$alerter_release`(milliseconds: Long) {
        duration = milliseconds
    }

    fun findAlertView(id: Int): View? = findViewById(id)

    /** The listener goes on the background container, where the swipe listener also sits. */
    override fun setOnClickListener(listener: OnClickListener?) = background.setOnClickListener(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed({ (parent as? ViewGroup)?.removeView(this) }, duration)
    }
}
