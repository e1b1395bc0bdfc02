/*
 * Reports WebView page loads back to its WebSupportActivity. Load errors set the host's pageError
 * flag. When a page finishes, the host gets onJsonResult(null) after an error; otherwise it gets
 * onShareCompleted plus a script defining window.androidObj.nativeSupport, which forwards messages
 * to javascript_obj.
 */
package app.webview

import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

/**
 * Web client callbacks
 */
class WebPageClient(val host: WebSupportActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (host.pageError) host.onJsonResult(null)
        else {
            host.onShareCompleted()
            // Exposes the native bridge to page scripts as window.androidObj
            host.getWebView2().loadUrl(
                "\n            javascript: window.androidObj = function AndroidClass(){};\n            javascript:window.androidObj.nativeSupport = function(message) { \n                    javascript_obj .nativeSupport(message) };\n        "
            )

        }
    }

    /**
     * This overload exists only from Lollipop on, and the deprecated one below serves older
     * releases.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.url != null && null == request.url.toString()) {
            host.pageError = true
            return
        }
        // Only a failed host lookup marks the page as errored; other error codes leave pageError
        // unchanged.
        if (ERROR_HOST_LOOKUP == error.errorCode) {
            host.pageError = true
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String,
        failingUrl: String
    ) {
        super.onReceivedError(
            view, errorCode, description,
            failingUrl
        )
        // This older callback applies the same host lookup rule and also flags the page when the
        // failing URL is null.
        if (null == failingUrl || ERROR_HOST_LOOKUP == errorCode) {
            host.pageError = true
        }
    }
}
