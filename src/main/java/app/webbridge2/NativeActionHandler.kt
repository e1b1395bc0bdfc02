/*
 * Lists the native actions that JsBridge.nativeSupport dispatches to, one method per action key.
 * Every non-null parameter is one the bridge checks before calling, such as the deeplink, the
 * download url, type and name, or the SMS number and text. Nullable parameters may arrive as null
 * when the page leaves the field out or sends the wrong type. Some nullable parameters, as in
 * shareScreen and launchUpiIntent, only ever receive non-null values from the bridge.
 */
package app.webbridge2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface NativeActionHandler {

    // Navigation
    fun openHome()
    fun openDeepLink(deeplink: String)
    fun openView(viewType: String?, headerTitle: String?)
    fun openWebPage(url: String)
    fun openUrl(url: String)
    fun openDeepLinkWithData(deeplink: String, data: JSONObject?)
    fun closeScreen()
    fun goBack()
    fun refreshHome()
    fun reloadPage()
    fun openShareSheet(url: String?, text: String?)

    // Auth / Profile
    fun logout()
    fun clearSession()
    fun updateProfile(jsonData: JSONObject)
    fun setLapseTime(time: Long?)

    // UI / Dialog
    fun showMessage(msg: String?)
    fun showDialog(type: Int?, scanText: String?)
    /**
     * isVisible is never null here, because key 62 returns early without it.
     */
    fun showHeader(header: String?, isVisible: Boolean)
    fun dismissLoader()
    fun showRatingPrompt()
    fun exitApp()
    fun openMediaPicker(maxSize: Long?)

    // Contacts & SMS
    fun saveContact(contactInfo: String)
    fun showSuccessScreen()
    fun callNumber(number: String?)
    fun sendSms(number: String, message: String)
    fun shareLink(url: String?, message: String?)
    fun copyToClipboard(text: String?, label: String?, message: String?)

    // Location
    fun openMap(
        latitude: String?, longitude: String?, label: String?, zoom: String?,
        address: String?
    )

    // Permissions
    fun requestContactsPermission(permissions: JSONArray)
    fun requestPermissions(permissions: JSONArray)
    fun requestStoragePermissions(permissions: JSONArray)
    fun requestMediaPermissions(permissions: JSONArray)

    // Camera / Gallery
    fun openGallery(maxSize: Long?)
    fun openCamera(maxSize: Long?)
    fun openScanner()
    fun pickFile(maxSize: Long?)
    /**
     * quality receives the page's maxSize field, and captureType receives its cameraType field.
     */
    fun captureImage(captureType: Int, quality: Long?)

    // Files
    fun downloadFile(url: String, preferredApp: String?, fileType: String, fileName: String)
    fun processJson(json: String?)

    // Bridge / Misc
    @Throws(JSONException::class)
    fun saveData(data: JSONArray?)
    fun saveLocalData(data: String?)
    fun syncData()
    fun connectAgent(agentId: String)
    fun showBottomSheet(header: String?, title: String?, message: String?)
    fun shareScreen(message: String?, screenName: String?, shareOn: String?)
    fun logEvent(eventName: String?, eventParams: JSONObject?)
    fun uploadFile(byteArray: String?, url: String?)
    fun setSubscribeBack(isSubscribe: Boolean?)
    fun launchUpiIntent(intent: String?)
}
