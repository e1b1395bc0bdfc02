package androidx.concurrent.futures

import android.webkit.WebView
import androidx.work.impl.utils.DispatchTask

/**
 * Answers the page: the script is posted to the WebView and evaluated on its thread, as bridge
 * calls arrive on the JavaBridge thread.
 */
object PageScript {
    @JvmStatic
    fun post(webView: WebView?, script: String) {
        webView?.post(DispatchTask(5, webView, script))
    }
}
