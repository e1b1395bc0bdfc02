/*
 * Hosts a bridge-enabled WebView screen. onCreate inflates the layout, takes the WebView from the
 * wrapper view, enables JavaScript and DOM storage, installs WebPageClient and then calls
 * initViews. Activity results, back presses and permission results are routed through
 * webSupportHandler, and header changes from the page arrive through onWebResult. The page bridge
 * uses a JavaScript interface named javascript_obj, which onDestroy removes before destroying the
 * WebView.
 */
package app.webview

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.callbacks.NavClickListener
import app.setup.Logger
import app.webbridge.WebResultListener
import app.webbridge2.NativeActionHandler

import com.google.gson.JsonObject
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.common.views.HorcruxWebViewWrapper
import com.horcrux.riddlediary.manager.location.LocationManager
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import com.horcrux.riddlediary.websupport.WebViewMessage.WebViewHeader

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * WebView screen with the native bridge callbacks; the callbacks do nothing by default.
 */
open class WebSupportActivity : BaseActivity(), NativeActionHandler, WebResultListener {

    /**
     * Assigned in onCreate only when the wrapper view supplies a WebView; reading it before then
     * throws.
     */
    lateinit var webView: WebView
    /**
     * Not assigned here. onActivityResult, onBackPressed and onRequestPermissionsResult all read
     * it, so it must be set before any of them runs, or a lateinit access exception is thrown.
     */
    lateinit var webSupportHandler: HorcruxWebSupportHandler
    /**
     * Set by WebPageClient on a host lookup failure and read by it when the page finishes, to
     * choose between onJsonResult(null) and onShareCompleted.
     */
    var pageError = false

    // Called at the end of onCreate
    open fun initViews() {}

    // COMMON FEATURES

    override fun onShareCompleted() {}

    /**
     * WebPageClient calls this with null when a page finishes after a load error.
     */
    override fun onJsonResult(jsonObject: JsonObject?) {}

    /**
     * Reads webView directly, so it throws when no WebView was assigned; hasWebView below is the
     * check to use first.
     */
    fun getWebView2(): WebView = webView

    fun hasWebView() = ::webView.isInitialized

    override fun showMessage(message: String?) {
    }

    override fun showDialog(type: Int?, scanText: String?) {
    }

    override fun closeScreen() {}

    override fun updateProfile(profile: JSONObject) {
    }

    override fun reloadPage() {}

    override fun openGallery(maxSize: Long?) {
    }

    override fun uploadFile(byteArray: String?, url: String?) {
    }

    override fun openUrl(url: String) {
    }

    override fun openMediaPicker(maxSize: Long?) {
    }

    override fun requestPermissions(permissions: JSONArray) {
    }

    override fun goBack() {
    }

    override fun openDeepLink(link: String) {
    }

    override fun requestMediaPermissions(permissions: JSONArray) {
    }

    override fun captureImage(captureType: Int, quality: Long?) {
    }

    override fun shareLink(url: String?, message: String?) {
    }

    override fun dismissLoader() {
    }

    override fun openCamera(maxSize: Long?) {
    }

    override fun requestContactsPermission(permissions: JSONArray) {
    }

    override fun openWebPage(url: String) {
    }

    override fun processJson(jsonData: String?) {
    }

    override fun clearSession() {

    }

    override fun requestStoragePermissions(permissions: JSONArray) {
    }

    override fun showHeader(header: String?, isVisible: Boolean) {
    }

    override fun callNumber(phone: String?) {
    }

    override fun exitApp() {
    }

    override fun syncData() {

    }

    override fun refreshHome() {
    }

    override fun openScanner() {
    }

    override fun openMap(latitude: String?, longitude: String?, label: String?, zoom: String?, address: String?) {
    }

    override fun connectAgent(agentId: String) {
    }

    override fun sendSms(phone: String, message: String) {
    }

    override fun showSuccessScreen() {
    }

    override fun saveData(data: JSONArray?) {
    }

    override fun openHome() {
    }

    override fun openView(viewType: String?, headerTitle: String?) {
    }

    override fun launchUpiIntent(deepLink: String?) {
    }

    override fun logout() {
    }

    override fun showBottomSheet(header: String?, title: String?, message: String?) {
    }

    override fun openDeepLinkWithData(deepLink: String, data: JSONObject?) {
    }

    override fun showRatingPrompt() {
    }

    override fun saveContact(contact: String) {
    }

    override fun saveLocalData(data: String?) {
    }

    override fun logEvent(eventName: String?, props: JSONObject?) {
    }

    override fun openShareSheet(url: String?, text: String?) {
    }

    override fun downloadFile(url: String, preferredApp: String?, fileType: String, fileName: String) {
    }

    override fun setLapseTime(lapseTime: Long?) {
    }

    override fun copyToClipboard(text: String?, label: String?, message: String?) {
    }

    override fun pickFile(maxSize: Long?) {
    }

    override fun shareScreen(message: String?, screenName: String?, shareOn: String?) {
    }

    override fun setSubscribeBack(subscribe: Boolean?) {
    }

    /**
     * Sets the heading text and shows or hides the whole header row by header.isVisible, where
     * GONE also frees its layout space. Both ids must exist in the inflated layout, since a null
     * view cannot be held by these non-null types.
     */
    override fun onWebResult(header: WebViewHeader) {
        val headerLayout: LinearLayout = findViewById(R.id.web_header)
        val heading: TextView = findViewById(R.id.heading_tv)
        heading.text = header.heading
        headerLayout.visibility = if (header.isVisible) View.VISIBLE else View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed on to webSupportHandler, whatever its request code.
        webSupportHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When the handler is subscribed to back presses, the press goes to the page's
     * callbackSubscribeBackPressed script and the screen stays open; otherwise the handler's
     * activity is finished. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        webSupportHandler.run {
            if (subscribedToBackButton) {
                val handlerWebView = this.webView
                // With no handler WebView, the press is only logged and the screen stays open.
                if (handlerWebView == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    androidx.concurrent.futures.PageScript.post(handlerWebView, "javascript: callbackSubscribeBackPressed()")
                }
            } else activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_horcrux_webview)
        findViewById<ImageView>(R.id.header_back_iv).setOnClickListener(
            NavClickListener(
                this,
                3
            )
        )

        // A missing wrapper WebView leaves webView unassigned. onShareCompleted is still signalled
        // and initViews still runs.
        val wrapperWebView = findViewById<HorcruxWebViewWrapper>(R.id.common_webview).webView
        if (wrapperWebView == null) {
            onShareCompleted()
        } else {
            webView = wrapperWebView
            // Android 8.1 on Samsung and Oppo devices: autofill is turned off
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            // The manufacturer is lowercased with the root locale, so the match does not vary with
            // the device language.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 &&
                ("samsung" == manufacturer || "oppo" == manufacturer)
            ) {
                getWebView2().importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            }

            getWebView2().run {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadsImagesAutomatically = true
                // Inside run, getWebView2() is this same WebView. Installing WebPageClient wires
                // page-finish and error callbacks back to this activity.
                getWebView2().webViewClient = WebPageClient(this@WebSupportActivity)
            }
        }

        // Runs whether or not a WebView was found, so overrides should check hasWebView before
        // touching it.
        initViews()
    }

    override fun onDestroy() {
        // Guards the case where onCreate found no WebView.
        if (::webView.isInitialized) {
            getWebView2().run {
                // Removes the interface that WebPageClient's injected script calls, then clears
                // cached files and destroys the view before the activity itself is torn down.
                removeJavascriptInterface("javascript_obj")
                clearCache(true)

                destroy()
            }

        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // super has already passed this result to BaseActivity's permissionsManager, and the
        // branches below route it once more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        webSupportHandler.run {
            when (requestCode) {
                // Codes 1130 and 1140 go to LocationManager with a copied array. Any other code
                // first records permanent denials when something was refused, then is processed by
                // the handler's permissionManager against the handler's activity.
                1130, 1140 -> {
                    LocationManager.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
                }
                else -> {
                    if (!permissionManager.areAllGranted(permissions))
                        permissionManager.updatePermanentlyDenied(permissions, grantResults, activity)
                    permissionManager.processResult(requestCode, permissions, grantResults)
                }
            }
        }
    }
}
