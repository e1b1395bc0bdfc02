/*
 * Reads a JSON string of UPI intent details into an UpiIntentData, taking the upi and package
 * fields when present. pspNames separately maps app package names to display names.
 */
package app.webbridge

import com.horcrux.riddlediary.AppUtils
import org.json.JSONObject
import payment.UpiIntentData

object PspInfoParser {

    val pspNames: Map<String, String> = mapOf<String, String>(
        "com.google.android.apps.nbu.paisa.user" to "Google Pay",
        "net.one97.paytm" to "Paytm",
        "in.org.npci.upiapp" to "BHIM",
        "com.csam.icici.bank.imobile" to "ICICI iMobile",
        "com.mobikwik_new" to "Mobikwik",
        "com.myairtelapp" to "Airtel",
        "com.phonepe.app" to "PhonePe",
        "com.olacabs.customer" to "Ola"
    )

    fun parseInfo(jsObj: String): UpiIntentData {
        val upiData = UpiIntentData()
        // Malformed JSON is logged rather than thrown, so the caller still gets an UpiIntentData,
        // with default values for any field not read.
        try {
            val obj = JSONObject(jsObj)

            if (obj.has("upi"))
                upiData.upiUrl = obj.getString("upi") ?: ""

            if (obj.has("package"))
                upiData.packageName = obj.getString("package") ?: ""

        } catch (e: Exception) {
            AppUtils.logException(e)
        }
        return upiData
    }
}
