/*
 * Builds one page per shop task for a ViewPager and scales pages vertically as they scroll. Each
 * page shows the address with a distance to stored coordinates, an amount, a name and an image.
 * The page view itself is returned as the key object that the pager passes back to
 * isViewFromObject and destroyItem. Taps reach the supplied MerchantListener through
 * MerchantClickListener and PageClickListener.
 */
package app.ui.merchant

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import app.util2.Analytics
import app.secureprefs.PrefsStore
import app.tasks.ShopTask
import app.ui.binding.DetailRowBinding
import com.dorvavo.captain.R
import kotlin.math.abs
import kotlin.math.max

class MerchantPagerAdapter(
    val merchants: List<ShopTask>,
    val listener: MerchantListener
) :
    PagerAdapter(), ViewPager.PageTransformer {
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return merchants.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = DetailRowBinding.inflate(LayoutInflater.from(container.context), container)
        val v = binding.root
        container.addView(v)
        val merchantDetails = merchants[position]
        val address = merchantDetails.shopAddress
        val additionalDetails = StringBuilder()
        if (!address.isNullOrEmpty()) {
            additionalDetails.append(address)
        }
        val lat = PrefsStore.getString("horcrux_lat", "0").toDouble()
        val lon = PrefsStore.getString("horcrux_lon", "0").toDouble()
        // With address "MG Road" the text becomes "MG Road\n<distance> Km"; with no address it
        // starts with the newline.
        if (lat != 0.0 && lon != 0.0) {
            val distanceKm = Analytics.distance(
                merchantDetails.latitude.toDouble(),
                merchantDetails.longitude.toDouble(),
                lat,
                lon
            )
            additionalDetails.append(
                "\n" + distanceKm + " Km"
            )
        }
        binding.titleText.text = additionalDetails.toString()
        val maxAmount = merchantDetails.maxAmount
        // For example "500" shows as "₹500"; a null or blank amount leaves the field empty.
        val amount = if (!maxAmount.isNullOrEmpty() && !maxAmount.isBlank()) "₹" + maxAmount else ""
        binding.subtitleText.text = amount
        val shopName = merchantDetails.shopName
        val name = if (shopName.isNullOrEmpty() || shopName.isBlank()) "" else merchantDetails.shopName
        binding.valueText.text = name
        val url = merchantDetails.shopUrl
        val foreground = binding.iconC
        if (!url.isNullOrEmpty() && !url.isBlank()) {
            // The remote image is loaded with a 100 by 100 size override; without a URL the local
            // sb drawable is shown.
            Glide.with(v).load(Uri.parse(url)).override(100, 100).into(foreground)
        } else foreground.setImageResource(R.drawable.sb)
        val isClickable = !disabled
        val trailingIcon = binding.trailingIcon
        trailingIcon.isEnabled = isClickable
        // The trailing icon reports the page position and merchant count, while a tap elsewhere on
        // the page reports the shop itself.
        trailingIcon.setOnClickListener(PageClickListener(this, position))
        v.setOnClickListener(MerchantClickListener(this, merchantDetails, position))
        return v
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private val disabled: Boolean
        get() = false

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1f -> {
                page.scaleY = 0.7f
            }
            position <= 1f -> {
                // Within one page of centre the height shrinks linearly but not below 0.7:
                // position 0 gives 1.0, 0.2 gives 0.8, and 0.5 already gives 0.7.
                val scaleFactor = max(0.7f, 1 - abs(position))
                page.scaleY = scaleFactor
            }
            else -> {
                page.scaleY = 0.7f
            }
        }
    }

    interface MerchantListener {
        fun onMerchantClick(merchantDetails: ShopTask, position: Int)
        fun onPositionChanged(position: Int, merchantSize: Int)
    }
}
