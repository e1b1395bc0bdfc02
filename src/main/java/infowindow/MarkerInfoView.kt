/*
 * Builds a marker info view from a status layout and loads a rounded, animated logo into its icon.
 * If loading the logo throws, the error is logged and the inner container is hidden until
 * setLabels makes it visible again. setLabels colors and restyles a character range of the title.
 * If that range is invalid, it shows the plain title instead.
 */
package infowindow

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.managers.utils.FontTypefaceSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import app.ui.binding.StatusBinding


import app.util2.Analytics


class MarkerInfoView(context: Context) : FrameLayout(context) {

    val binding: StatusBinding =
        StatusBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        // The binding is inflated without attaching to this frame, so its root must be added here
        // or the view stays empty.
        addView(binding.root)

        try {
            // RoundedCorners takes its radius in pixels, so the rounding does not scale with
            // screen density.
            Glide.with(binding.icon)
                .asGif()
                .load(R.drawable.pe_logo)
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(120)
                    ))
                .into(binding.icon)
        } catch (e: Throwable) {
            Analytics.logException(e)
            hide()
        }
    }

    fun hide() {
        binding.innerContainer.visibility = View.GONE
    }

    /**
     * Shows [task] as the title, highlighting the characters from [status] up to [cancelledStatus].
     */
    fun setLabels(
        status: Int,
        cancelledStatus: Int,
        task: String?,
        warehouse: String?
    ) {

        binding.titleText.apply {
            // A null or empty task hides only the title; the subtitle and container are still
            // updated below.
            if (!task.isNullOrEmpty()) {
                text = try {
                    visibility = View.VISIBLE
                    val highlightColor = Color.parseColor("#FFFFFF")
                    getColoredSpanned(
                        task,
                        highlightColor,
                        status,
                        cancelledStatus)
                } catch (e: Exception) {
                    // If the range is out of bounds, setSpan throws and the unstyled task is
                    // shown, for example when cancelledStatus is below status or past the task
                    // length.
                    task
                }
            } else {
                visibility = View.GONE
            }
        }

        // A null or empty warehouse clears the subtitle rather than leaving older text.
        binding.subtitleText.text = if(warehouse.isNullOrEmpty().not()) warehouse else ""
        // This undoes hide(), including the hide from a failed logo load.
        binding.innerContainer.visibility = View.VISIBLE
    }

    private fun getColoredSpanned(
        text: String,
        color: Int,
        statusStart: Int,
        statusEnd: Int
    ): CharSequence? {
        val spannable = SpannableString(text)
        // For task "Delivered" with status 0 and cancelledStatus 4, color and font both cover
        // "Deli", since the end index is exclusive.
        spannable.setSpan(
            ForegroundColorSpan(
                color
            ),
            statusStart,
            statusEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val font = FontTypefaceSpan()
        spannable.setSpan(
            font,
            statusStart,
            statusEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
}
