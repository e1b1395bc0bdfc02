/*
 * Forwards a UPI payment activity result to the page by calling callBackPSPDialogInfo with a
 * success flag and the quoted transaction state.
 */
package app.webbridge

import androidx.activity.result.ActivityResultCallback
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import app.setup.Logger
import org.json.JSONObject
import payment.UpiIntentPaymentData

class UpiPaymentResultCallback(handler: HorcruxWebSupportHandler) :
	ActivityResultCallback<UpiIntentPaymentData> {
	private val handler: HorcruxWebSupportHandler = handler

	override fun onActivityResult(result: UpiIntentPaymentData) {
		// Success means only that response data is present, and the state is sent either way; for
		// example, state SUCCESS without response data gives callBackPSPDialogInfo(false,
		// "SUCCESS").
		val responseData = result.responseData
		val transactionState = result.transactionState

		// The dialog info is passed as a quoted JavaScript string literal
		val jsCallback =
			if (null != responseData)
				"javascript: callBackPSPDialogInfo(true, " + JSONObject.quote(transactionState) + ")"
			else
				"javascript: callBackPSPDialogInfo(false, " + JSONObject.quote(transactionState) + ")"

		val webView = handler.webView
		if (webView == null) {
			Logger.e("null webview in callJSMethod")
			return
		}
		JsCallbackInvoker.callJSMethod(webView, jsCallback)
	}
}
