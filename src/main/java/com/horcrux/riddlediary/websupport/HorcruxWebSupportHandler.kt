package com.horcrux.riddlediary.websupport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.webbridge.FileChooserClient
import app.webbridge.WebResultListener
import app.webbridge2.NativeActionHandler
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject
import permissions.PermissionsManager

/**
 * Base of the page's native handler: the members the web screen reads, and the bridge actions.
 * Only the header, back subscription and loader actions (keys 62, 30, 45, 46) and the file
 * chooser result are carried out here so far; the other actions do nothing yet.
 */
open class HorcruxWebSupportHandler(
    val activity: AppCompatActivity,
    val webView: WebView?,
    val chromeClient: FileChooserClient
) : NativeActionHandler {

    val context: Context = activity
    val disposables = CompositeDisposable()
    val permissionManager = PermissionsManager().apply { activity = this@HorcruxWebSupportHandler.activity }
    val gson = Gson()
    var webResultListener: WebResultListener? = null
    var subscribedToBackButton: Boolean = false

    /** Results of the screens the page opened; 12122 is the WebView's file chooser. */
    open fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 12122) {
            chromeClient.fileCallback?.onReceiveValue(
                if (resultCode == Activity.RESULT_OK) data?.data?.let { arrayOf(it) } else null
            )
            chromeClient.fileCallback = null
        }
    }

    override fun showHeader(header: String?, isAlwaysShow: Boolean) {
        activity.runOnUiThread { webResultListener?.onWebResult(WebViewMessage.WebViewHeader(isAlwaysShow, header)) }
    }

    override fun setSubscribeBack(isSubscribe: Boolean?) {
        subscribedToBackButton = isSubscribe == true
    }

    override fun processJson(json: String?) {
        val jsonObject = json?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
        activity.runOnUiThread { webResultListener?.onJsonResult(jsonObject) }
    }

    override fun dismissLoader() {
        activity.runOnUiThread { webResultListener?.onShareCompleted() }
    }

    override fun openHome() {}
    override fun openDeepLink(deeplink: String) {}
    override fun openView(viewType: String?, headerTitle: String?) {}
    override fun openWebPage(url: String) {}
    override fun openUrl(url: String) {}
    override fun openDeepLinkWithData(deeplink: String, data: JSONObject?) {}
    override fun closeScreen() {}
    override fun goBack() {}
    override fun refreshHome() {}
    override fun reloadPage() {}
    override fun openShareSheet(url: String?, text: String?) {}
    override fun logout() {}
    override fun clearSession() {}
    override fun updateProfile(jsonData: JSONObject) {}
    override fun setLapseTime(time: Long?) {}
    override fun showMessage(msg: String?) {}
    override fun showDialog(type: Int?, msg: String?) {}
    override fun showRatingPrompt() {}
    override fun exitApp() {}
    override fun openMediaPicker(maxSize: Long?) {}
    override fun saveContact(contactInfo: String) {}
    override fun showSuccessScreen() {}
    override fun callNumber(number: String?) {}
    override fun sendSms(number: String, message: String) {}
    override fun shareLink(url: String?, message: String?) {}
    override fun copyToClipboard(text: String?, channel: String?, upiId: String?) {}
    override fun openMap(originLat: String?, originLng: String?, destinationLat: String?, destinationLng: String?, destinationName: String?) {}
    override fun requestContactsPermission(permissions: JSONArray) {}
    override fun requestPermissions(permissions: JSONArray) {}
    override fun requestStoragePermissions(permissions: JSONArray) {}
    override fun requestMediaPermissions(permissions: JSONArray) {}
    override fun openGallery(maxSize: Long?) {}
    override fun openCamera(maxSize: Long?) {}
    override fun openScanner() {}
    override fun pickFile(maxSize: Long?) {}
    override fun captureImage(captureType: Int, quality: Long?) {}
    override fun downloadFile(url: String, preferredApp: String?, fileType: String, fileName: String) {}
    override fun saveData(data: JSONArray?) {}
    override fun saveLocalData(data: String?) {}
    override fun syncData() {}
    override fun connectAgent(agentId: String) {}
    override fun showBottomSheet(header: String?, title: String?, message: String?) {}
    override fun shareScreen(message: String?, screenName: String?, shareOn: String?) {}
    override fun logEvent(eventName: String?, eventParams: JSONObject?) {}
    override fun uploadFile(filename: String?, customId: String?) {}
    override fun launchUpiIntent(intent: String?) {}
}
