/*
 * Shows one merchant per page, with its address, distance from the stored location, business name
 * and icons. Clicks are wired to small listener classes that report back through the adapter's
 * MerchantActionListener. In payment mode the call icon is always shown; in loan mode only within
 * maxDistance. transformPage shrinks pages vertically as they move away from the center.
 */
package app.merchant

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util2.Analytics
import app.pager.PagerContract
import app.secureprefs.PrefsStore
import app.ui.binding.DetailRowBinding
import com.dorvavo.captain.R
import jalvoria.model.JalvoRiaMerchantInfoModel

class MerchantPagerAdapter(
    val merchantInfo: ArrayList<JalvoRiaMerchantInfoModel>,
    val listener: MerchantActionListener,
    val context: Context,
    val paymentTask: Boolean, // false for loan, true for payment
    val maxDistance: Double // in km
) : PagerAdapter(), ViewPager.PageTransformer, PagerContract {
    override fun getCount(): Int = merchantInfo.size

    /**
     * Returning POSITION_NONE makes the ViewPager drop and rebuild every page after
     * notifyDataSetChanged, so onUpdate refreshes each page.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = DetailRowBinding.inflate(LayoutInflater.from(container.context), container)

        container.addView(binding.root)
        val merchantDetails = merchantInfo[position]
        val address = merchantDetails.address
        val desc = StringBuilder()
        // At most the first 100 characters of the address are shown.
        if (address != null && address.isNotEmpty()) desc.append(address.substring(0, Math.min(address.length, 100)))
        val myLat = PrefsStore.getString("horcrux_lat", "0").toDouble()
        val myLong = PrefsStore.getString("horcrux_lon", "0").toDouble()

        // Determine distance; 0.1 km is assumed while the own location is unknown
        val distance: Double
        // If either stored coordinate is exactly 0, the location counts as unknown and no distance
        // line is added.
        if (myLat == 0.0 || myLong == 0.0) {
            distance = 0.1
        } else {
            // A merchant coordinate that cannot be parsed counts as 0.0 in the distance.
            distance = Analytics.distanceKm(
                merchantDetails.latitude.toDoubleOrNull() ?: 0.0,
                merchantDetails.longitude.toDoubleOrNull() ?: 0.0,
                myLat,
                myLong
            )
            desc.append("\n$distance Km")
        }
        binding.titleText.text = desc.toString()
        val merchantName = merchantDetails.businessName
        binding.valueText.text = if (!merchantName.isNullOrBlank()) merchantName else ""
        binding.iconC.setImageResource(R.drawable.ic_merchant_card)

        // Hide unused icons
        binding.trailingIcon.visibility = View.GONE
        // Show detail and action icons
        binding.iconB.visibility = View.VISIBLE
        binding.iconA.visibility = View.VISIBLE
        binding.subtitleText.visibility = View.GONE

        // Wire clicks:
        // trailingIcon: report position
        binding.trailingIcon.setOnClickListener(PageClickListener(this, position))

        if (paymentTask) { // Payment Task
            binding.iconA.visibility = View.VISIBLE
            binding.iconA.setOnClickListener(ActionClickListener(0, this, merchantDetails))
        } else { // Loan Task
            // With an unknown location the distance is 0.1, so the loan icon appears whenever
            // maxDistance is at least 0.1 km.
            if (distance <= maxDistance) {
                binding.iconA.visibility = View.VISIBLE
                binding.iconA.setOnClickListener(DialogClickListener(0, this, merchantDetails))
            } else {
                binding.iconA.visibility = View.GONE
            }
        }
        // iconB: select merchant
        binding.iconB.setOnClickListener(MerchantDetailClickListener(this, merchantDetails, position))
        // row click: item action
        binding.root.setOnClickListener(MerchantPositionClickListener(this, merchantDetails, position))
        return binding.root
    }

    override fun transformPage(page: View, position: Float) {
        if (position < -1f) {
            page.scaleY = 0.7f
        } else if (position <= 1f) {
            // Scale falls off linearly with the offset from center and stops at 0.7; for example,
            // offset 0.2 gives 0.8, and offset 0.5 gives 0.5, raised to 0.7.
            page.scaleY = Math.max(0.7f, 1f - Math.abs(position))
        } else {
            page.scaleY = 0.7f
        }
    }

    override fun onUpdate() = notifyDataSetChanged()

    /**
     * A "+" is put before the number and it is URI-encoded. A null phone opens the dialer with no
     * number. The activity starts only if some app handles ACTION_DIAL.
     */
    fun dialPhone(phone: String?) {
        val call = Intent(Intent.ACTION_DIAL)
        if (phone != null) {
           val  phone = "+" + phone
           val number = Uri.parse("tel:" + Uri.encode(phone))
            call.setData(number)
        }
        if (call.resolveActivity(context.packageManager) != null) {
            context.startActivity(call)
        }
    }

    /**
     * Callbacks from the page click listeners; each call passes along what that listener captured
     * when its page was built.
     */
    interface MerchantActionListener {
        fun onTaskTagged(mobile: String, taskTag: String)
        fun onPositionChanged(position: Int, count: Int)
        fun onItemAction(merchant: JalvoRiaMerchantInfoModel, position: Int)
        fun onMerchantSelected(merchant: JalvoRiaMerchantInfoModel)
    }

}
