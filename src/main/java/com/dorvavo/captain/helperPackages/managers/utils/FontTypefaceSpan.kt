/*
 * A text span that ignores TypefaceSpan's family name, which is passed as null, and instead draws
 * its text in the bundled lexend_deca_bold font resource, with Typeface.create applying a bold
 * style on top.
 */
package com.dorvavo.captain.helperPackages.managers.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

import androidx.core.content.res.ResourcesCompat

import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication

class FontTypefaceSpan : TypefaceSpan(null as String?) {
    private val fontResId = R.font.lexend_deca_bold

    override fun updateDrawState(ds: TextPaint) {
        // The font is fetched on every draw through the application-wide context holder, so the
        // span needs no Context of its own.
        val typeface = ResourcesCompat.getFont(CaptainApplication.ContextHolder.getContext(), fontResId)
        ds.typeface = Typeface.create(typeface, Typeface.BOLD)
    }

    /** Measures in the same font as updateDrawState draws. */
    override fun updateMeasureState(paint: TextPaint) = updateDrawState(paint)
}
