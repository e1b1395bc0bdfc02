/*
 * Connects a web page in a WebView to native Android screens and sends results back as javascript:
 * callback scripts through PageScript.post. It extends HorcruxWebSupportHandler and overrides its
 * hooks. Some hooks start activities directly. Others launch an activity and answer later in
 * onActivityResult, which picks a branch by request code and passes unknown codes to the base
 * class. Payment apps go through paymentLauncher, and their result arrives in onPaymentResult.
 * Text from JSON or intent extras is escaped with escapeForJsString before it goes inside a
 * single-quoted JavaScript argument, and Rx subscriptions are added to the shared disposables.
 */
package com.dorvavo.captain.websupport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.concurrent.futures.PageScript
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.fsetracker.ui.TrackingActivity
import com.google.gson.Gson
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.manager.location.LocationManager
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import app.util2.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import deeplink.DeepLinkRouter
import device.DeviceInfo
import app.setup.Logger
import org.json.JSONObject
import app.secureprefs.PrefsStore
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import scan.ScanType
import app.scanner.LaunchPackageContract
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import app.scanner.CaptainScannerIntentRequest
import session.SessionManager2
import app.tasks.ShopTask
import app.tasks.TaskSelection
import validation.LinkValidator
import app.webbridge.FileChooserClient
import app.webbridge.PspInfoParser
import app.webbridge.ScannerMode

class CaptainWebSupportHandler(
    activity: AppCompatActivity,
    webView: WebView,
    fileChooserClient: FileChooserClient
) : HorcruxWebSupportHandler(activity, webView, fileChooserClient) {

    /**
     * Registered in a field initializer, so it runs when the handler is constructed. AndroidX only
     * allows registerForActivityResult before the activity reaches STARTED, so the handler must be
     * created early in the activity's life.
     */
    private val paymentLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(LaunchPackageContract(), ::onPaymentResult)

    /**
     * Lazy, so the map is built once, on first access. The token and ids read at that moment are
     * reused by every later logout call.
     */
    private val deviceInfoExtras: Map<String, String?> by lazy {
        mutableMapOf(
            "token" to SessionManager2.getToken(),
            "installId" to SessionManager2.installId,
            "deviceId" to SessionManager2.deviceId
        ).apply {
            // simId is added only when it is non-null and non-empty. Otherwise the key is left
            // out, rather than being sent as null or "".
            SessionManager2.simId?.let {
                if (it.isNotEmpty()) {
                    put("simId", SessionManager2.simId)
                }
            }
        }
    }

    override fun captainScannerActivityProvider(): Class<out CaptainScannerActivity> = CaptainScannerActivity::class.java

    /**
     * The page is told 'PAYMENT_COMPLETED' whatever resultCode the payment app returns. A missing
     * WebView is only logged.
     */
    private fun onPaymentResult(resultCode: Int) {
        webView?.let { PageScript.post(it, "javascript: callBackPSPDialogInfo(true, 'PAYMENT_COMPLETED')") }
            ?: run {
                Logger.e("null webview in callJSMethod")
            }
    }

    // Escapes text for embedding in a single-quoted JavaScript string literal
    private fun escapeForJsString(value: String): String =
        value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

    override fun showDialog(type: Int?, scanText: String?) {
        // scannerMode is set before the permission request, so it already holds Key_49 when the
        // scanner result comes back.
        this.scannerMode = ScannerMode.Key_49

        // Mapping: a null type keeps All, 1 gives BarCode, and any other number gives Qr. For
        // example, type 2 gives Qr.
        var scanType: ScanType = ScanType.All
        if (type != null) {
            scanType = when (type) {
                1 -> ScanType.BarCode
                else -> ScanType.Qr
            }
        }

        // If permission is denied, nothing is launched and the page gets no callback. The
        // subscription is kept in disposables with the handler's other subscriptions.
        permissionManager.request(6137, arrayOf("android.permission.CAMERA"), false)
            .subscribe { permission ->
                if (permission.granted) {
                    scannerLauncher.launch(CaptainScannerIntentRequest(scanType, scanText))
                }
            }.addTo(disposables)
    }

    fun openGoogleMaps(latitude: String?, longitude: String?) {
        // The URI is built before the checks but used only when both coordinates are non-empty.
        // For example, "12.9" and "77.6" give google.navigation:q=12.9,77.6.
        val navigationUri = "google.navigation:q=$latitude,$longitude"
        if (latitude != null && latitude.isNotEmpty() && longitude != null && longitude.isNotEmpty()) {
            val gmmIntentUri = Uri.parse(navigationUri)
            val mapIntent = AppUtils.createMapsIntent(gmmIntentUri)
            // When no installed app can handle the intent, the method returns without starting
            // anything or telling the page.
            if (mapIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(mapIntent)
            }
        }
    }

    /**
     * The web agentId is passed on unchanged as the "agentId" extra of TrackingActivity.
     */
    override fun connectAgent(agentId: String) {
        val intent = Intent(activity, TrackingActivity::class.java)
        intent.putExtra("agentId", agentId)
        activity.startActivity(intent)
    }

    /**
     * Despite the name, this builds a device and location payload and hands it to the page's
     * callBackappInfo. It does not end the session.
     */
    override fun logout() {
        LocationManager.requestLocation()

        val body = mutableMapOf<String, Any?>()
        val deviceInfo = DeviceInfo(0)
        body.putAll(
            mapOf(
                "appVersion" to deviceInfo.appVersion(),
                "deviceId" to deviceInfo.deviceId(),
                "isVirtual" to deviceInfo.isVirtual(),
                "manufacturer" to deviceInfo.manufacturer(),
                "model" to deviceInfo.model(),
                "platform" to deviceInfo.platform(),
                "uuid" to deviceInfo.uuid(),
                "version" to deviceInfo.version()
            )
        )
        // putAll replaces existing keys, so order matters. Here the lazily cached
        // SessionManager2.deviceId replaces the deviceId from DeviceInfo.
        body.putAll(deviceInfoExtras)

        val locationArray = HashMap<String, String?>()

        // Coordinates come from stored preferences and default to "" when nothing has been saved
        // yet.
        val horcruxLat = PrefsStore.getString("horcrux_lat", "")
        val horcruxLon = PrefsStore.getString("horcrux_lon", "")

        locationArray["latitude"] = horcruxLat
        locationArray["longitude"] = horcruxLon
        locationArray["appversion"] = "143"
        locationArray["token"] = SessionManager2.getToken()
        locationArray["visa"] = SessionManager2.getToken()

        // Added last, so this map's "token" (read fresh from SessionManager2) replaces the cached
        // token from deviceInfoExtras.
        body.putAll(locationArray)

        val jsonString = gson.toJson(body)
        // The JSON contains double quotes and may contain apostrophes or newlines. Escaping stops
        // it from ending the single-quoted argument early. For example, O'Neil becomes O\'Neil.
        val js = "javascript: callBackappInfo(true, '${escapeForJsString(jsonString)}')"
        webView?.let { PageScript.post(it, js) } ?: run {
            Logger.e("null webview in callJSMethod")
        }
    }

    /**
     * Clears the session, opens AuthActivity2 and finishes this activity. The user lands on the
     * auth screen and cannot go back to this page.
     */
    override fun showRatingPrompt() {
        SessionManager2.clearSession()
        activity.startActivity(Intent(activity, AuthActivity2::class.java))
        activity.finish()
    }

    /**
     * Only the "key" query value decides the branch. Every other link goes straight to
     * DeepLinkRouter with its own parsed bundle.
     */
    override fun openDeepLink(link: String) {
        if (Analytics.parseBundle(link).get("key") == "enable_captain_home") {
            PrefsStore.putBoolean("is_referral", false)
            // Uses the URI that launched this activity, if there is one, and otherwise a fixed
            // fallback link. buildUpon().build() gives back the same URI.
            val data = Uri.parse(
                activity.intent?.data?.toString()
                    ?: "bharatpecaptain://dynamic?key=captain-home"
            )
            val dataToSend = data.buildUpon().build().toString()
            DeepLinkRouter.openDeepLink(activity, dataToSend, Analytics.parseBundle(dataToSend))
        } else {
            DeepLinkRouter.openDeepLink(activity, link, Analytics.parseBundle(link))
        }
    }

    /**
     * Three outcomes send callBackPSPDialogInfo(false, ...): a null input, a package that is not
     * installed, or a launch that throws. Success is reported later by onPaymentResult.
     */
    override fun saveLocalData(data: String?) {
        if (data == null) {
            webView?.let { PageScript.post(it, "javascript: callBackPSPDialogInfo(false, '')") }
                ?: run {
                    Logger.e("null webview in callJSMethod")
                }
            return
        }
        val parsedPSPInfo = PspInfoParser.parseInfo(data)
        // Checked before launching so the launcher is only asked for packages present on the
        // device.
        if (!AppUtils.isPackageInstalled(activity, parsedPSPInfo.packageName)) {
            webView?.let { PageScript.post(it, "javascript: callBackPSPDialogInfo(false, '')") }
                ?: run {
                    Logger.e("null webview in callJSMethod")
                }
            return
        }
        try {
            paymentLauncher.launch(parsedPSPInfo.packageName)
        } catch (e: Exception) {
            // The exception message is put into the script without escapeForJsString. A null
            // message becomes an empty string.
            webView?.let { PageScript.post(it, "javascript: callBackPSPDialogInfo(false, '${e.message.orEmpty()}')") }
                ?: run {
                    Logger.e("null webview in callJSMethod")
                }
            // The failure is recorded in Crashlytics after the page has been told.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Unlike the other branches, this posts loadUrl directly on the WebView. A missing
            // WebView is reported through AppUtils.logException instead of Logger.
            240 -> {
                try {
                    webView?.let {
                        it.post {
                            val url = "javascript: callbackOnFeedbackResult()"
                            it.loadUrl(url)
                        }
                    } ?: run {
                        AppUtils.logException(IllegalArgumentException("null webview in callJSMethod"))
                    }
                } catch (e: Exception) {
                    Analytics.logError(e)
                }
            }

            241 -> {
                // When data is null, this branch sends nothing to the page.
                if (data != null) {
                    val selectedData = data.getSerializableExtra("selectedData")
                    // A missing index extra reads as 0, the same value as a real first item.
                    val selectedDataIndex = data.getIntExtra("selectedDataIndex", 0)
                    val selectedFilterIndex = data.getIntExtra("selectedFilterIndex", 0)

                    // Only a ShopTask is wrapped in TaskSelection and serialized. Any other
                    // object, or a missing extra, sends 'error'.
                    if (selectedData != null && selectedData is ShopTask) {
                        val itemModel = TaskSelection()
                        itemModel.selectedData = selectedData
                        itemModel.selectedDataIndex = selectedDataIndex
                        itemModel.selectedFilterIndex = selectedFilterIndex

                        val gson = Gson()
                        val jsonStr = gson.toJson(itemModel)
                        val callbackString = "javascript: callbackScreenResult('${escapeForJsString(jsonStr)}')"
                        webView?.let { PageScript.post(it, callbackString) } ?: run {
                            Logger.e("null webview in callJSMethod")
                        }
                    } else {
                        webView?.let { PageScript.post(it, "javascript: callbackScreenResult('error')") } ?: run {
                            Logger.e("null webview in callJSMethod")
                        }
                    }
                }
            }

            242 -> {
                data?.let {
                    // A missing extra becomes an empty string. Otherwise the object's toString()
                    // is sent, not JSON.
                    val selectedData =
                        it.getSerializableExtra("selectedData")?.toString().orEmpty()
                    val callbackString = "javascript: callbackScreenResult('${escapeForJsString(selectedData)}')"
                    webView?.let { view -> PageScript.post(view, callbackString) } ?: run {
                        Logger.e("null webview in callJSMethod")
                    }
                }
            }
            243 -> {
                // Only RESULT_OK reaches the page. A cancel or any other code is dropped without a
                // callback.
                if (resultCode == Activity.RESULT_OK) {
                    webView?.let { PageScript.post(it, "javascript: callbackOnFeedbackResult()") } ?: run {
                        Logger.e("null webview in callJSMethod")
                    }
                }
            }
            245 -> {
                // Unlike the branch above, a null intent here sends 'error'. A missing scan_data
                // extra sends an empty string.
                if (data != null) {
                    val selectedData = data.getSerializableExtra("scan_data")?.toString().orEmpty()
                    val callbackString =
                        "javascript: callbackScreenResult('${escapeForJsString(selectedData)}')"
                    webView?.let { PageScript.post(it, callbackString) } ?: run {
                        Logger.e("null webview in callJSMethod")
                    }
                } else {
                    val callbackString = "javascript: callbackScreenResult('error')"

                    webView?.let { PageScript.post(it, callbackString) } ?: run {
                        Logger.e("null webview in callJSMethod")
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun openDeepLinkWithData(deepLink: String, payload: JSONObject?) {
        try {
            // An invalid link returns silently, with no callback to the page.
            if (!LinkValidator.isValidUrl(deepLink)) return
            val bundle = Analytics.parseBundle(deepLink)
            // The payload is used only when it is non-null and the link carries a "key". It is
            // attached as a JSON string under a bundle entry named for that key.
            payload?.let {
                if (bundle.containsKey("key")) {
                    val key = bundle.get("key")
                    when (key) {
                        "mmview" -> {
                            bundle.putString("micro_market_details", it.toString())
                        }
                        "mapview" -> {
                            bundle.putString("current_location_data", it.toString())
                        }
                        "googlemap" -> {
                            // With both "lat" and "long" present, this opens navigation and
                            // returns before routing. Without both, the link is routed as usual.
                            if (it.has("lat") && it.has("long")) {
                                openGoogleMaps(it.get("lat").toString(), it.get("long").toString())
                                return
                            }
                        }
                        "enable_captain_home" -> {
                            PrefsStore.putBoolean("is_referral", false)
                            val data = Uri.parse(
                                activity.intent?.data?.toString()
                                    ?: "bharatpecaptain://dynamic?key=captain-home"
                            )
                            val dataToSend = data.buildUpon().build().toString()
                            DeepLinkRouter.openDeepLink(activity, dataToSend, Analytics.parseBundle(dataToSend))
                            return
                        }
                        "geofence" -> {
                            bundle.putString("merchant_list", it.toString())
                        }
                    }
                }
            }

            // For raise_ticket, routing waits for camera permission. If it is denied, the page
            // receives the text 'camera permission not granted' through callbackScreenResult.
            if (bundle.containsKey("key") && bundle.get("key") == "raise_ticket") {
                permissionManager.request(6137, arrayOf("android.permission.CAMERA"), false)
                    .subscribe { permission ->
                        if (permission.granted) {
                            DeepLinkRouter.openDeepLink(activity, deepLink, bundle, singleTop = false)
                        } else {
                            webView?.let { PageScript.post(it, "javascript: callbackScreenResult('camera permission not granted')") }
                                ?: run {
                                    Logger.e("null webview in callJSMethod")
                                }
                        }
                    }.addTo(disposables)
            } else {
                DeepLinkRouter.openDeepLink(activity, deepLink, bundle, singleTop = false)
            }
        } catch (e: Exception) {
            Log.d("Error", "Error while parsing deeplink")
        }
    }

    override fun logEvent(eventName: String?, payload: JSONObject?) {
        // The emitted 9 is ignored; it only gives one onNext to run the body. Nothing in this
        // chain sets a scheduler, so the body runs on the calling thread, and exceptions thrown in
        // it go to the error consumer.
        Observable.just(9)
            .subscribe({
                val name = eventName
                Log.e("Event", name)
                if (payload != null) {
                    val gson = Gson()
                    // Gson reads a JSON object into a raw HashMap. Numbers arrive as Double, so 3
                    // reaches trackEvent as 3.0.
                    val hash = gson.fromJson(payload.toString(), HashMap::class.java)
                    @Suppress("UNCHECKED_CAST") AnalyticsManager.trackEvent(name.orEmpty(), hash as HashMap<String, Any?>)
                } else {
                    AnalyticsManager.trackEvent(name.orEmpty(), null)
                }
            }, { throwable ->
                Analytics.logError(throwable)
            })
            .addTo(disposables)
    }
}
