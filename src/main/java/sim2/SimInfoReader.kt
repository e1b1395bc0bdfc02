/*
 * Builds a SimInfo for each active SIM subscription, using the ICC id as the SIM id, or
 * SimIdManager's id when the ICC id is null or empty. getActiveSubscriptions supplies the list and
 * returns an empty one when there is no service or no list.
 */
package sim2

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.horcrux.riddlediary.common.sim.SimIdManager

object SimInfoReader {

    @SuppressLint("MissingPermission", "NewApi")
    fun readSimInfos(context: Context): ArrayList<SimInfo> {
        val simInfos = ArrayList<SimInfo>()
        try {
            val subscriptionInfos = getActiveSubscriptions(context)
            for (info in subscriptionInfos) {
                val iccId = info.iccId
                val simId = if (iccId.isNullOrEmpty()) {
                    SimIdManager.getOrCreateSimId(info)
                } else {
                    iccId
                }

                // Null carrier names and numbers become empty strings, so SimInfo's non-null
                // fields always get a value.
                val carrierName = info.carrierName?.toString().orEmpty()
                val slot = info.simSlotIndex
                val phone = info.number.orEmpty()
                val logo = info.createIconBitmap(context)

                simInfos.add(
                    SimInfo(
                        simId = simId,
                        carrierName = carrierName,
                        slot = slot,
                        phone = phone,
                        iconBitmap = logo
                    )
                )
            }
        } catch (e: Exception) {
        }
        // An exception from any step ends the loop silently, so the list holds only the SIMs added
        // before it, possibly none.
        return simInfos
    }

    @SuppressLint("MissingPermission")
    fun getActiveSubscriptions(context: Context): List<SubscriptionInfo> {
        // as? gives null when the service is absent or is not a SubscriptionManager.
        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)
            as? SubscriptionManager
        // No subscription service, or no list (no active SIM), yields an empty list.
        return if (subscriptionManager != null) subscriptionManager.activeSubscriptionInfoList ?: emptyList() else emptyList()
    }
}
