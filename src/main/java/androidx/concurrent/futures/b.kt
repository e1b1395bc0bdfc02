package androidx.concurrent.futures

import android.webkit.WebView
import androidx.work.impl.utils.c_2

/**
 * Answers the page: the script is posted to the WebView and evaluated on its thread, as bridge
 * calls arrive on the JavaBridge thread.
 */
object b {
    @JvmStatic
    fun g(webView: WebView?, script: String) {
        webView?.post(c_2(5, webView, script))
    }
}
