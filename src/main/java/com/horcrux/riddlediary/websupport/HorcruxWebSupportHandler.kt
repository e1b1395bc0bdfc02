/*
 * Implements NativeActionHandler for a WebView page. Each bridge action does its work on the UI
 * thread through onUi, starts a screen through an activity result launcher registered at
 * construction, or runs Rx work whose answer goes back to the page as a javascript: call on
 * webView. Each Rx subscription it makes is added to one CompositeDisposable, which init hands to
 * CompositeLifecycleDisposable with the activity. Permission requests from the page go through
 * requestForPage, which keeps only declared names, asks PermissionsManager, and reports each
 * name's state before running the caller's follow-up. webResultListener, when set, receives the
 * header, JSON, loader and share-completion events for the hosting screen.
 */
package com.horcrux.riddlediary.websupport

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.auth.ActivityResultHandler
import app.bridge.WebSupportBridge
import app.rx.CameraPermissionLambda
import app.scanner.ScannerContract
import app.secureprefs.PrefsStore
import app.webbridge.AppSettingsContract
import app.webbridge.AppSettingsResultCallback
import app.webbridge.FileChooserClient
import app.webbridge.InternalResultCallback
import app.webbridge.PermissionStatus
import app.webbridge.PspInfo
import app.webbridge.RuntimePermissionData
import app.webbridge.ScannerMode
import app.webbridge.ScheduledActionTask
import app.webbridge.ShareOrToastTask
import app.webbridge.UpiPaymentResultCallback
import app.webbridge.WebCallbackTask
import app.webbridge.WebResultListener
import app.webbridge2.JsCallbackInvoker
import app.webbridge2.NativeActionHandler
import com.bumptech.glide.Glide
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.CompositeLifecycleDisposable
import com.horcrux.riddlediary.HorcruxFileProvider
import com.horcrux.riddlediary.contact.ContactProvider
import com.horcrux.riddlediary.readotp.reader.OtpReader
import deeplink.DeepLinkRouter
import download.DownloadHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import payment.FilePickContract
import payment.FileResult
import payment.FileType
import payment.ScannerIntentResult
import payment.StorageType
import payment.UpiIntentContract
import payment.UpiIntentData
import permissions.PermissionsManager
import results.CaptureContract
import results.CaptureRequest
import retrofit.CallbackLambda
import scan.ScanType
import sim2.SimInfoReader
import session.SessionManager2
import share.MimeType
import share.ShareApp
import share.ShareManager
import sharing.ShareRequest

/**
 * Base of the page's native handler: carries out the bridge actions and sends their answers back
 * to the page as javascript: calls. Bridge calls come on the WebView's bridge thread on a phone, so
 * the work is posted to the main thread.
 */
open class HorcruxWebSupportHandler(
    val activity: AppCompatActivity,
    val webView: WebView?,
    val chromeClient: FileChooserClient
) : NativeActionHandler {

    val context: Context = activity
    /**
     * Every Rx subscription below is added here, so all of them are disposed together.
     */
    val disposables = CompositeDisposable()
    /**
     * Inside apply, this is the manager, so the qualified this@ is needed to hand it the handler's
     * activity.
     */
    val permissionManager = PermissionsManager().apply { activity = this@HorcruxWebSupportHandler.activity }
    /**
     * openScanner resets this to Key_14, and showDialog sets Key_49 before asking for the camera.
     */
    var scannerMode: ScannerMode = ScannerMode.Key_14
    val gson = Gson()
    /**
     * This is null until the hosting screen sets it, and each use goes through ?., so events are
     * dropped while it is null.
     */
    var webResultListener: WebResultListener? = null
    /** The screen waiting for a share or download to end (its loader). */
    val pendingDialog: WebResultListener? get() = webResultListener
    /**
     * Only an explicit true from the page turns this on; null or false leave it off.
     */
    var subscribedToBackButton: Boolean = false
    val shareManager = ShareManager(activity)
    /** The SMS reader of the page's OTP (key 33) while it waits; null once read or timed out. */
    var otpReader: OtpReader? = null
    /**
     * setLapseTime posts and removes this one task instance, so removeCallbacks can cancel a
     * pending lapse by identity.
     */
    private val otpTimeout = WebCallbackTask(this, 0)
    /**
     * Runs the OTP lapse on the main thread, the thread that setLapseTime's block runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The scanner screen the page's scans open; null keeps ScannerContract's default. */
    protected open fun captainScannerActivityProvider(): Class<out CaptainScannerActivity>? = null

    /**
     * AndroidX requires launchers to be registered before the activity reaches STARTED, so this
     * handler must be created early, for example in onCreate. The contract gets the provider as a
     * function reference, so a subclass override is the one it calls.
     */
    internal val scannerLauncher = activity.registerForActivityResult(ScannerContract(::captainScannerActivityProvider), ::onScannerIntentResult)
    private val captureLauncher = activity.registerForActivityResult(CaptureContract(), InternalResultCallback(this))
    /**
     * openMediaPicker, openGallery and pickFile all share this file launcher.
     */
    private val fileLauncher = activity.registerForActivityResult(FilePickContract(), ActivityResultHandler(this, 1)::onActivityResult)
    private val settingsLauncher = activity.registerForActivityResult(AppSettingsContract(), AppSettingsResultCallback(this))
    private val upiLauncher = activity.registerForActivityResult(UpiIntentContract(), UpiPaymentResultCallback(this))

    init {
        activity.lifecycle.addObserver(CompositeLifecycleDisposable(activity, disposables))
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and otherwise posts it;
     * bridge actions that touch views or start screens go through here.
     */
    private fun onUi(block: () -> Unit) = activity.runOnUiThread(block)

    private fun callJs(script: String) = JsCallbackInvoker.callJSMethod(webView, script)

    /**
     * Produces a double-quoted JS string literal with escapes, so page text can't break the
     * generated call; for example, null becomes "" and say "hi" becomes "say \"hi\"".
     */
    private fun quote(value: String?) = JSONObject.quote(value.orEmpty())

    /** Results of the screens the page opened; 12122 is the WebView's file chooser. */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancel, or a result with no URI, still answers with null, so the chooser callback
        // always gets a reply; at most one URI is passed back.
        if (requestCode == 12122) {
            chromeClient.fileCallback?.onReceiveValue(
                if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null
            )
            // Cleared so that a later result with the same code can't answer a chooser that has
            // already finished.
            chromeClient.fileCallback = null
        }
    }

    /** A scan, a manual-entry choice (empty scan_data, or a camera error) or a cancel. */
    protected fun onScannerIntentResult(result: ScannerIntentResult) {
        // Traces: "ABC" gives (true, fallback, "ABC"), "" gives (false, true, ""), and null with
        // no fallback gives (false, false, ""), which is a plain cancel.
        val data = result.scanData
        JsCallbackInvoker.invokeScannerCallback(webView, !data.isNullOrEmpty(), data == "" || result.fallback, data.orEmpty())
    }

    fun onShareSuccessCallback(uri: Uri?, message: String) = ShareResultCallback(this, message, false)(uri)

    /**
     * The flag only picks which page function is called, and the quoted message arrives as one JS
     * string.
     */
    fun callShareFailed(message: String, isWhatsapp: Boolean) =
        callJs("javascript: ${if (isWhatsapp) "callbackWhatsAppShareFailed" else "callbackOtherAppShareFailed"}(${quote(message)})")

    fun shareOnWhatsApp(uri: Uri, message: String?, mimeType: MimeType) {
        // A false return from share is reported to the page as WhatsApp not being installed.
        if (shareManager.share(ShareRequest(ShareApp.WhatsApp, mimeType, message, uri))) {
            callJs("javascript: callbackWhatsAppShareSuccess()")
        } else {
            callShareFailed(activity.getString(com.horcrux.riddlediary.R.string.hc_whatsapp_not_installed), true)
        }
    }

    /** Contacts read for the page go back to it as a JSON list. */
    fun subscribeList(list: ArrayList<*>) = CallbackLambda(this, 1)(gson.toJson(list))

    /** Asks for the page's permissions, then tells it each one's state. */
    private fun requestForPage(permissions: JSONArray, requestCode: Int, onResult: (Boolean) -> Unit = {}) = onUi {
        // optString gives "" for entries that aren't strings, and that empty name then reports as
        // Invalid.
        val names = Array(permissions.length()) { permissions.optString(it) }
        val declared = AppUtils.getRequestedPermissions(activity)
        // Only declared names are asked for; the other names still get a state, Invalid, in the
        // answer.
        val asked = names.filter { it in declared }.toTypedArray()
        // With nothing to ask, the page still gets every state and the follow-up runs with false;
        // for example, ["x"] answers x as Invalid and no system dialog appears.
        if (asked.isEmpty()) {
            sendPermissionStates(names, declared)
            onResult(false)
            return@onUi
        }
        permissionManager.request(requestCode, asked, false)
            .subscribe({ grant ->
                sendPermissionStates(names, declared)
                // A permanent denial opens the app's settings screen, because the system dialog
                // will not show again; the follow-up still runs straight away with the current
                // grant.
                if (grant.isPermanentlyDenied) settingsLauncher.launch(Unit)
                onResult(grant.granted)
            }, { PermissionFailureCallback(this)(it) })
            .addTo(disposables)
    }

    private fun sendPermissionStates(names: Array<String>, declared: List<String>) {
        val states = names.map { name ->
            val status = when {
                name !in declared -> PermissionStatus.Invalid
                ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.Granted
                permissionManager.permanentlyDenied -> PermissionStatus.PermanentlyDenied
                else -> PermissionStatus.Denied
            }
            RuntimePermissionData(name, status.statusCode, status.status)
        }
        // The states are serialised to JSON and then quoted, so the page receives a JSON string
        // that it must parse.
        callJs("javascript: callbackPermissionSuccess(true, ${quote(gson.toJson(states))})")
    }

    /**
     * openHome and refreshHome both use this link; refreshHome also sets loadUrl.
     */
    private fun homeLink() = "captain://dynamic?key=captain-home"

    override fun showHeader(header: String?, isVisible: Boolean) {
        activity.runOnUiThread { webResultListener?.onWebResult(WebViewMessage.WebViewHeader(isVisible, header)) }
    }

    override fun setSubscribeBack(isSubscribe: Boolean?) {
        subscribedToBackButton = isSubscribe == true
    }

    override fun processJson(json: String?) {
        // Anything that isn't a JSON object, including null, an array or a primitive, reaches the
        // listener as null. Malformed text makes parseString throw on the calling thread.
        val jsonObject = json?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
        activity.runOnUiThread { webResultListener?.onJsonResult(jsonObject) }
    }

    override fun dismissLoader() {
        activity.runOnUiThread(ScheduledActionTask(this, 0))
    }

    override fun openHome() = onUi { DeepLinkRouter.openDeepLink(activity, homeLink()) }

    override fun openDeepLink(deeplink: String) = onUi { DeepLinkRouter.openDeepLink(activity, deeplink) }

    /** A page in a new web screen under the given title: the view type names its route. */
    override fun openView(viewType: String?, headerTitle: String?) = onUi {
        if (!viewType.isNullOrEmpty()) DeepLinkRouter.openDeepLink(activity, "captain://dynamic?key=" + Uri.encode(viewType), singleTop = false)
    }

    /** Outside the app, in the browser. */
    override fun openWebPage(url: String) = onUi {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // Thrown when no app can open the URL; it is logged, and the page gets no answer.
            AppUtils.logException(e)
        }
    }

    /** In this screen's WebView. */
    override fun openUrl(url: String) = onUi { webView?.loadUrl(url) }

    override fun openDeepLinkWithData(deeplink: String, data: JSONObject?) = onUi {
        // The bundle built from the deep link gets the page's data added as a JSON string under
        // "data".
        DeepLinkRouter.openDeepLink(activity, deeplink, app.util2.Analytics.parseBundle(deeplink).apply {
            data?.let { putString("data", it.toString()) }
        })
    }

    override fun closeScreen() = onUi { activity.finish() }

    override fun goBack() = onUi {
        // The WebView's own history is used first; the screen finishes only when there is no page
        // to go back to, or no WebView.
        if (webView?.canGoBack() == true) webView.goBack() else activity.finish()
    }

    override fun refreshHome() = onUi { DeepLinkRouter.openDeepLink(activity, homeLink(), loadUrl = true) }

    override fun reloadPage() = onUi { webView?.reload() }

    /** The phone's share sheet with the text and the link. */
    override fun openShareSheet(url: String?, text: String?) = onUi {
        // Null parts are dropped and the rest are joined by a newline, so text "Hi" and url "u"
        // give "Hi\nu"; both null give an empty message.
        shareManager.shareInAnyApp(ShareRequest(ShareApp.Other, MimeType.Text, listOfNotNull(text, url).joinToString("\n")))
    }

    override fun logout() = onUi {
        // The session is cleared before login starts, and this screen finishes so that back
        // doesn't return to it.
        SessionManager2.clearSession()
        activity.startActivity(Intent(activity, com.dorvavo.captain.auth2.ui.AuthActivity2::class.java))
        activity.finish()
    }

    /**
     * Unlike logout, this leaves the screen open and starts nothing.
     */
    override fun clearSession() = SessionManager2.clearSession()

    /** The page's profile fields are merged into the stored user info. */
    override fun updateProfile(jsonData: JSONObject) {
        val stored = PrefsStore.getString("dorvavo_captain_user_info", "")
        // An empty store starts a fresh object. Stored text that isn't a JSON object makes the
        // constructor throw.
        val profile = if (stored.isEmpty()) JSONObject() else JSONObject(stored)
        // The page's keys overwrite matching stored ones and the rest are kept, so {a:1,b:2} plus
        // {b:3} saves {a:1,b:3}.
        jsonData.keys().forEach { profile.put(it, jsonData.get(it)) }
        PrefsStore.putString("dorvavo_captain_user_info", profile.toString())
    }

    /**
     * The OTP SMS is read for the page for lapseTime ms (no limit when absent): a read code goes
     * back as callbackOtpAutoreadSuccess('<otp>'), a failed read or the lapse as
     * callbackOtpAutoreadTimeout().
     */
    override fun setLapseTime(time: Long?) = onUi {
        // Any earlier reader and its pending lapse are dropped first, so only the latest call's
        // reader and timer are live.
        otpReader?.release()
        mainHandler.removeCallbacks(otpTimeout)
        otpReader = OtpReader(activity) { result ->
            mainHandler.removeCallbacks(otpTimeout)
            // Any result cancels the lapse first, so a read code can't be followed by a timeout,
            // and a failed read runs the lapse task at once.
            if (!result.success) otpTimeout.run() else {
                otpReader?.release()
                otpReader = null
                callJs("javascript: callbackOtpAutoreadSuccess(${quote(result.otp)})")
            }
        }
        // With no time, no lapse is posted, and the reader waits until a result arrives or a later
        // call replaces it.
        if (time != null) mainHandler.postDelayed(otpTimeout, time)
    }

    /** The phone's SIMs (id, carrier, number, slot) for the page's phone verification. */
    fun sendPhoneVerificationInfo() {
        // The SIM read runs on the io scheduler, and the success and error callbacks run on the
        // main thread.
        Observable.fromCallable { SimInfoReader.readSimInfos(activity) }
            .map { SimInfoSerializer(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PhoneVerificationSuccessCallback(this)(it) }, { PhoneVerificationErrorCallback(this)(it) })
            .addTo(disposables)
    }

    override fun showMessage(msg: String?) = activity.runOnUiThread(ShareOrToastTask(this, msg, 0))

    /** The scanner: type 1 reads barcodes (with manual entry), any other type QR codes. */
    override fun showDialog(type: Int?, scanText: String?) {
        scannerMode = ScannerMode.Key_49
        // A null type picks ScanType.All rather than QR, so showDialog(null, text) scans every
        // kind of code.
        val scanType = Ref.ObjectRef<ScanType>().apply { element = if (type == null) ScanType.All else if (type == 1) ScanType.BarCode else ScanType.Qr }
        // Request code 6137 is shared with openCamera and openScanner; a null scan text is passed
        // on as empty.
        onUi { permissionManager.request(6137, arrayOf(Manifest.permission.CAMERA), false).subscribe(CameraPermissionLambda(this, scanText.orEmpty(), scanType)).addTo(disposables) }
    }

    override fun showRatingPrompt() = onUi {
        try {
            // The market: link opens the store listing for this package; when no store app can
            // handle it, the exception is logged.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            AppUtils.logException(e)
        }
    }

    /**
     * Finishes this activity and the ones below it in the task that share its affinity.
     */
    override fun exitApp() = onUi { activity.finishAffinity() }

    override fun openMediaPicker(maxSize: Long?) = onUi { fileLauncher.launch(FileResult(null, maxSize ?: 0, FileType.Image)) }

    /** The phone's new-contact screen with the number filled in. */
    override fun saveContact(contactInfo: String) = onUi {
        activity.startActivity(Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo))
    }

    override fun showSuccessScreen() = onUi { webResultListener?.onShareCompleted() }

    override fun callNumber(number: String?) = onUi {
        // ACTION_DIAL only fills in the dialer without calling, and an empty or null number does
        // nothing.
        if (!number.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    override fun sendSms(number: String, message: String) = onUi { AppUtils.sendSms(activity, number, message) }

    /** The picture at url is shared with the phone's apps. */
    override fun shareLink(url: String?, message: String?) = onUi {
        if (url.isNullOrEmpty()) {
            shareManager.shareInAnyApp(ShareRequest(ShareApp.Other, MimeType.Text, message))
        } else {
            // Glide loads the URL as a Bitmap asynchronously and hands it to BitmapShareTarget,
            // and a missing url shares the message as plain text instead.
            Glide.with(activity).asBitmap().load(url).into(BitmapShareTarget(this))
        }
    }

    /** copyText goes to the clipboard under its label; msgText is shown. */
    override fun copyToClipboard(text: String?, label: String?, message: String?) = onUi {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text or label becomes an empty string, so a clip is set in either case.
        clipboard.setPrimaryClip(ClipData.newPlainText(label.orEmpty(), text.orEmpty()))
        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /** The map app at latitude,longitude with the label (or the address) as the pin, at the zoom given. */
    override fun openMap(latitude: String?, longitude: String?, label: String?, zoom: String?, address: String?) = onUi {
        // The address wins over the coordinates. For example, lat 12.9, lon 77.6, label Shop and
        // zoom 15 open geo:12.9,77.6?z=15&q=12.9%2C77.6(Shop).
        val query = if (!address.isNullOrEmpty()) address else "$latitude,$longitude(${label.orEmpty()})"
        val zoomParam = if (zoom.isNullOrEmpty()) "" else "z=$zoom&"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?${zoomParam}q=" + Uri.encode(query))))
        } catch (e: ActivityNotFoundException) {
            AppUtils.logException(e)
        }
    }

    /**
     * On a grant the contacts are queried and delivered to ContactsLoadedCallback; a denial, or a
     * request with nothing to ask, calls ContactsErrorCallback with null.
     */
    override fun requestContactsPermission(permissions: JSONArray) = requestForPage(permissions, 6139) { granted ->
        if (granted) ContactProvider(activity).queryContacts(activity, null, ContactsLoadedCallback(this), ContactsErrorCallback(this))
        else ContactsErrorCallback(this)(null)
    }

    /** A granted READ_PHONE_STATE also sends the page the SIMs for its phone verification. */
    override fun requestPermissions(permissions: JSONArray) = requestForPage(permissions, 6138) { granted ->
        if (granted && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            && (0 until permissions.length()).any { permissions.optString(it) == Manifest.permission.READ_PHONE_STATE }) sendPhoneVerificationInfo()
    }

    /**
     * Storage and media requests only report the states back and run no follow-up.
     */
    override fun requestStoragePermissions(permissions: JSONArray) = requestForPage(permissions, 6140)

    override fun requestMediaPermissions(permissions: JSONArray) = requestForPage(permissions, 6141)

    /**
     * Same request as openMediaPicker: images only, with a null maxSize sent as 0.
     */
    override fun openGallery(maxSize: Long?) = onUi { fileLauncher.launch(FileResult(null, maxSize ?: 0, FileType.Image)) }

    /** The phone's camera app; the picture goes back as base64 under maxSize KB. */
    override fun openCamera(maxSize: Long?) = onUi {
        // The camera answer is handled inline here: a denial sends (false, false, "") to the
        // page's camera callback.
        permissionManager.request(6137, arrayOf(Manifest.permission.CAMERA), false).subscribe { grant ->
            if (grant.granted) captureLauncher.launch(CaptureRequest(StorageType.External, 1, maxSize ?: 0))
            else JsCallbackInvoker.invokeCameraCallback(webView, false, false, "")
        }.addTo(disposables)
    }

    override fun openScanner() {
        // Resets the mode that showDialog may have left at Key_49.
        scannerMode = ScannerMode.Key_14
        onUi {
            permissionManager.request(6137, arrayOf(Manifest.permission.CAMERA), false)
                .subscribe(CameraPermissionLambda(this, "", Ref.ObjectRef<ScanType>().apply { element = ScanType.All }))
                .addTo(disposables)
        }
    }

    override fun pickFile(maxSize: Long?) = onUi { fileLauncher.launch(FileResult(null, maxSize ?: 0, FileType.Any)) }

    /** The app's camera screen, 1 back or 2 front. */
    override fun captureImage(captureType: Int, quality: Long?) = onUi {
        // A null quality is sent as 0, and no camera permission is asked here.
        captureLauncher.launch(CaptureRequest(StorageType.Internal, captureType, quality ?: 0))
    }

    /** Downloads the file, then shares it (a pdf as a pdf, anything else as an image). */
    override fun downloadFile(url: String, preferredApp: String?, fileType: String, fileName: String) {
        // The download, naming and save run on the io scheduler, and the share callbacks run on
        // the main thread.
        AppUtils.requestUrl(url)
            .map { (_, body) ->
                val extension = if (fileType.lowercase(Locale.ROOT) == "pdf") "pdf" else Uri.parse(url).lastPathSegment?.substringAfterLast('.', "").orEmpty()
                // For example, .../bill.png with fileName bill gives bill.png, fileName bill.png
                // stays unchanged, and an empty extension keeps fileName as given.
                val name = if (extension.isEmpty() || fileName.endsWith(".$extension")) fileName else "$fileName.$extension"
                // The saved file is exposed under this app's FileProvider authority, so other apps
                // can read it through a content URI.
                FileProvider.getUriForFile(activity, HorcruxFileProvider.getFileProviderAuthority(),
                    DownloadHelper.save(body as okhttp3.ResponseBody, extension, name))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ SharePdfCallback(this, preferredApp, fileType, fileName)(it) }, { SharePdfErrorCallback(this)(it) })
            .addTo(disposables)
    }

    /** The page's list of data is kept for it under "web_saved_data". */
    override fun saveData(data: JSONArray?) = PrefsStore.putString("web_saved_data", data?.toString().orEmpty())

    /** The page's local data is kept for it under "web_local_data". */
    override fun saveLocalData(data: String?) = PrefsStore.putString("web_local_data", data.orEmpty())

    /**
     * Sync only reloads the page, just as reloadPage does.
     */
    override fun syncData() = onUi { webView?.reload() }

    override fun connectAgent(agentId: String) = onUi {
        activity.startActivity(Intent(activity, com.dorvavo.fsetracker.ui.TrackingActivity::class.java).putExtra("agentId", agentId))
    }

    override fun showBottomSheet(header: String?, title: String?, message: String?) = onUi {
        val sheet = BottomSheetDialog(activity)
        // 16dp in pixels, so a density of 2.0 gives 32 px on each side.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        sheet.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(activity).apply { text = header; textSize = 18f })
            addView(TextView(activity).apply { text = message })
            // The button shows the title and only dismisses the sheet; nothing is sent to the
            // page.
            addView(Button(activity).apply { text = title; setOnClickListener { sheet.dismiss() } })
        })
        sheet.show()
    }

    /** A screenshot of the screen, with the message, to WhatsApp or any app. */
    override fun shareScreen(message: String?, screenName: String?, shareOn: String?) = onUi {
        // Only a shareOn of whatsapp, in any case, picks WhatsApp; screenName is not used.
        ShareResultCallback(this, message, "whatsapp".equals(shareOn, true))(AppUtils.captureScreenshot(activity))
    }

    override fun logEvent(eventName: String?, eventParams: JSONObject?) {}

    override fun uploadFile(byteArray: String?, url: String?) {}

    /** The UPI app the page's link names (the first installed one of PspInfoParser's list). */
    override fun launchUpiIntent(intent: String?) = onUi {
        // Takes the first installed package among PspInfoParser.pspNames' keys, in the map's
        // iteration order.
        val pkg = app.webbridge.PspInfoParser.pspNames.keys.firstOrNull { AppUtils.isPackageInstalled(activity, it) }
        // With no link, or no installed app, the PSP dialog closes and the page gets
        // callBackPSPDialogInfo(false, '').
        if (intent == null || pkg == null) {
            WebSupportBridge(this).onDialogClosed()
            callJs("javascript: callBackPSPDialogInfo(false, '')")
        } else {
            // The chosen package and its icon are reported first, and then the payment intent is
            // launched for that package.
            WebSupportBridge(this).onPspSelected(PspInfo(pkg, activity.packageManager.getApplicationIcon(pkg)))
            upiLauncher.launch(UpiIntentData(intent, pkg))
        }
    }
}
