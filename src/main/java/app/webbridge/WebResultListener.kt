/*
 * Declares callbacks for a JSON result, a web message header and completed sharing.
 */
package app.webbridge

import com.google.gson.JsonObject
import com.horcrux.riddlediary.websupport.WebViewMessage

interface WebResultListener {
    fun onJsonResult(json: JsonObject?)
    fun onWebResult(header: WebViewMessage.WebViewHeader)
    fun onShareCompleted()
}
