/*
 * Builds an intent that opens a UPI URL in one chosen app, then turns the returned extras into a
 * string map.
 */
package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class UpiIntentContract(): ActivityResultContract<UpiIntentData, UpiIntentPaymentData>() {

    override fun createIntent(context: Context, input: UpiIntentData): Intent {

        val upiUrl= input.upiUrl
        val packageName = input.packageName

        val intent= Intent()
        with(intent){
            setPackage(packageName)
            data =Uri.parse(upiUrl)
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): UpiIntentPaymentData {

        var hashMap:HashMap<String, String> = hashMapOf()

        // A map is returned only when the result is RESULT_OK and extras exist; otherwise
        // responseData is null.
        if(resultCode== Activity.RESULT_OK){

            intent?.extras?.apply {
                // Each string extra is copied under its own key with a lowercased value, and
                // non-string extras are skipped.
                for (key in this.keySet()) {
                    this.getString(key)?.let {
                        hashMap[key] = it.lowercase()
                    }
                }

                // These keys are written after the loop, so their values keep their original case
                // and become empty when absent; for example, Status=SUCCESS yields Status→success
                // and status→SUCCESS.
                hashMap["status"] = this.getString("Status").orEmpty()
                hashMap["approval_ref_no"] = this.getString("ApprovalRefNo").orEmpty()
                hashMap["txn_id"] = this.getString("txnId").orEmpty()
                hashMap["txn_ref"] = this.getString("txnRef").orEmpty()
                hashMap["response_code"] = this.getString("responseCode").orEmpty()

                return UpiIntentPaymentData(hashMap)
            }
        }

        // The transactionState default still applies to this null result.
        return UpiIntentPaymentData(null)
    }

}
