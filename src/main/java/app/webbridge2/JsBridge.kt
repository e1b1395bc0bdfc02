/*
 * Receives JSON command strings from page JavaScript and runs one native action for each, chosen
 * by the integer "key" field. The string is parsed into a JSONObject, and the key picks a when
 * branch. That branch reads its fields through typed helper getters, which log and return null
 * when a field is absent or has the wrong type. When a required field comes back null, the call
 * ends with return before the handler runs; optional fields are passed on as null. A key with no
 * branch, or a missing key, does nothing.
 */
package app.webbridge2

import android.webkit.JavascriptInterface
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import com.horcrux.riddlediary.AppUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps the handler only as a NativeActionHandler, so every dispatch below goes through that
 * interface's methods.
 */
class JsBridge(handler: HorcruxWebSupportHandler) {
    private val actions: NativeActionHandler = handler

    /**
     * The page's JavaScript calls this through the WebView, which runs such interface methods on a
     * background thread rather than the main thread. Malformed JSON makes the JSONObject
     * constructor throw JSONException, and that exception leaves this method as declared.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun nativeSupport(jsObjStr: String) {

        val jsObj = JSONObject(jsObjStr)

        // If "key" is absent or not numeric, getIntOrNull logs and yields null, so no branch
        // matches and the call ends silently. A numeric string also works: {"key":"12"} is
        // converted by getInt to 12 and opens the scanner.
        when (getIntOrNull("key", jsObj)) {

            // NAVIGATION
            1 -> {
                actions.openHome()
            }

            2 -> {
                // Worked case: {"key":2,"deeplink":"home"} calls openDeepLink with "home". With
                // {"key":2} the getter logs and returns null, and the elvis return ends
                // nativeSupport before any handler is called.
                val deeplink = getStringOrNull("deeplink", jsObj) ?: return
                actions.openDeepLink(deeplink)
            }

            3 -> {
                // maxSize is optional: if it is absent, null is passed and openCamera still runs.
                // getLong also accepts a numeric string, so "2048" becomes 2048.
                val maxSize: Long? = getLongOrNull("maxSize", jsObj)
                actions.openCamera(maxSize)
            }

            4 -> {
                val maxSize: Long? = getLongOrNull("maxSize", jsObj)
                actions.openGallery(maxSize)
            }

            6 -> {
                actions.logout()
            }

            8 -> {
                val url = getStringOrNull("url", jsObj) ?: return
                actions.openWebPage(url)
            }

            9 -> {
                // The event name is required, while missing params are only logged and passed on
                // as null.
                val eventName = getStringOrNull("event", jsObj) ?: return
                val eventParams = getJsonObjectOrNull("event_params", jsObj)

                actions.logEvent(eventName, eventParams)
            }

            12 -> {
                actions.openScanner()
            }

            14 -> {
                actions.exitApp()
            }

            15 -> {
                // Both values are optional here, and uploadFile is called even when either one is
                // null.
                val byteArray = getStringOrNull("byteArray", jsObj)
                val url = getStringOrNull("url", jsObj)

                actions.uploadFile(byteArray, url)
            }

            16 -> {
                actions.reloadPage()
            }

            17 -> {
                val contactString = getStringOrNull("contact_string", jsObj) ?: return
                actions.saveContact(contactString)
            }

            18 -> {
                // All three fields are required and the first missing one ends the call, so
                // shareScreen only receives non-null values even though its parameters allow null.
                val message: String = getStringOrNull("message", jsObj) ?: return
                val screenName: String = getStringOrNull("screenName", jsObj) ?: return
                val shareOn: String = getStringOrNull("shareOn", jsObj) ?: return
                actions.shareScreen(message, screenName, shareOn)
            }

            20 -> {
                getStringOrNull("title", jsObj)
                getStringOrNull("description", jsObj)
            }

            21 -> {
                val message = getStringOrNull("message", jsObj)

                actions.showMessage(message)
            }

            22 -> {
                // Only upi_intent gates this call, so launchUpiIntent always receives it as a
                // non-null string.
                val upiIntent = getStringOrNull("upi_intent", jsObj) ?: return

                val featureName = getStringOrNull("feature_name", jsObj)

                actions.launchUpiIntent(upiIntent)
            }

            23 -> {
                actions.goBack()
            }

            24 -> {
                val deeplink = getStringOrNull("deeplink", jsObj) ?: return
                // A missing additionalData passes null, whereas a missing deeplink skips the call
                // entirely.
                val additionalData = getJsonObjectOrNull("additionalData", jsObj)

                actions.openDeepLinkWithData(deeplink, additionalData)
            }

            25 -> {
                val viewType = getStringOrNull("viewType", jsObj)
                val headerTitle = getStringOrNull("headerTitle", jsObj)

                actions.openView(viewType, headerTitle)
            }

            28 -> {
                getStringOrNull("channel", jsObj)
                getStringOrNull("message", jsObj)
                getBooleanOrNull("link_only", jsObj)
            }

            29 -> {
                val url = getStringOrNull("url", jsObj) ?: return
                val shareOn = getStringOrNull("shareOn", jsObj)
                // url, type and fileName are required; shareOn may be null and is handed over as
                // the preferredApp argument.
                val fileType = getStringOrNull("type", jsObj) ?: return
                val fileName = getStringOrNull("fileName", jsObj) ?: return

                actions.downloadFile(url, shareOn, fileType, fileName)
            }

            30 -> {
                // An absent or non-boolean subscribeBack is passed on as null; getBoolean also
                // accepts the strings "true" and "false".
                val isSubscribe = getBooleanOrNull("subscribeBack", jsObj)

                actions.setSubscribeBack(isSubscribe)
            }

            33 -> {
                val lapseTime = getLongOrNull("lapseTime", jsObj)
                actions.setLapseTime(lapseTime)
            }

            35 -> {
                getJsonArrayOrNull("apiCodes", jsObj)
            }

            36 -> {
                // data must be a JSON object; a string or array in that field throws inside the
                // getter and ends the call.
                val jsonData = getJsonObjectOrNull("data", jsObj) ?: return

                actions.updateProfile(jsonData)
            }

            37 -> {
                // Keys 37, 52, 53 and 553 all take a required permissions array but call different
                // handler methods, so the key alone selects the permission flow.
                val permissionsArray = getJsonArrayOrNull("permissions", jsObj) ?: return
                actions.requestPermissions(permissionsArray)
            }

            38 -> {
                getStringOrNull("channel", jsObj)
                getStringOrNull("message", jsObj)
                getBooleanOrNull("link_only", jsObj)
            }

            41 -> {
                // Both the number and the message are required before sendSms runs.
                val contactNumber = getStringOrNull("contactNumber", jsObj) ?: return
                val message = getStringOrNull("message", jsObj) ?: return
                actions.sendSms(contactNumber, message)
            }

            42 -> {
                // Keys 42 and 44 read the same url and text fields; only the handler method they
                // call differs.
                val url: String? = getStringOrNull("url", jsObj)
                val text = getStringOrNull("text", jsObj)
                actions.shareLink(url, text)
            }

            43 -> {
                val maxSize: Long? = getLongOrNull("maxSize", jsObj)
                actions.pickFile(maxSize)
            }

            44 -> {
                val url: String? = getStringOrNull("url", jsObj)
                val text = getStringOrNull("text", jsObj)
                actions.openShareSheet(url, text)
            }

            45 -> {
                val json = getStringOrNull("json", jsObj)
                actions.processJson(json)
            }

            46 -> {
                actions.dismissLoader()
            }

            47 -> {
                val number: String? = getStringOrNull("mobile", jsObj)
                actions.callNumber(number)
            }

            48 -> {

                val latitude = getStringOrNull("latitude", jsObj)
                val longitude = getStringOrNull("longitude", jsObj)
                val label = getStringOrNull("label", jsObj)
                val zoom = getStringOrNull("zoom", jsObj)
                val address = getStringOrNull("address", jsObj)

                actions.openMap(latitude, longitude, label, zoom, address)
            }

            49 -> {
                // type is read as an Int, so a fractional number is cut to its integer part: 2.7
                // becomes 2.
                val type = getIntOrNull("type", jsObj)
                val scanText = getStringOrNull("text", jsObj)

                actions.showDialog(type, scanText)
            }

            61 -> {
                val copyText = getStringOrNull("copyText", jsObj)
                val label = getStringOrNull("label", jsObj)
                // The clipboard message comes from the msgText field, not from message.
                val message = getStringOrNull("msgText", jsObj)

                actions.copyToClipboard(copyText, label, message)
            }

            62 -> {
                val shouldHeaderVisible = getBooleanOrNull("shouldHeaderVisible", jsObj) ?: return
                // The header title comes from the heading field and may be null even while
                // visibility is present.
                val headerTitle = getStringOrNull("heading", jsObj)

                actions.showHeader(headerTitle, shouldHeaderVisible)
            }

            63 -> {
                actions.showRatingPrompt()
            }

            65 -> {
                getBooleanOrNull("isTtsEnable", jsObj) ?: return

                //Do nothing with Text to Speech
            }

            67 -> {
                actions.refreshHome()
            }

            // when tests its branches in order and runs only the first match, and every constant
            // here is distinct, so placing 56 after 67 changes nothing.
            56 -> {
                // A missing data array still reaches saveData as null. A JSONException thrown by
                // saveData passes straight out of nativeSupport.
                val contacts = getJsonArrayOrNull("data", jsObj)

                actions.saveData(contacts)
            }

            69 -> {
                actions.clearSession()
            }

            70 -> {
                val maxSize: Long? = getLongOrNull("maxSize", jsObj)
                actions.openMediaPicker(maxSize)
            }

            71 -> {
                getBooleanOrNull("isSubscribed", jsObj)
            }


            73 -> {
                actions.syncData()
            }


            74 -> {
                getJsonObjectOrNull("data", jsObj)

                actions.showSuccessScreen()
            }

            // Saving Local Storage
            57 -> {
                val data = getStringOrNull("data", jsObj)
                actions.saveLocalData(data)
            }

            58 -> {
                // Keys 8 and 58 both require a url but call openWebPage and openUrl respectively.
                val url = getStringOrNull("url", jsObj) ?: return
                actions.openUrl(url)
            }

            76 -> {
                val header = getStringOrNull("headerTitle", jsObj)
                val title = getStringOrNull("buttonTitle", jsObj)
                val message = getStringOrNull("bottomMessage", jsObj)

                actions.showBottomSheet(header, title, message)
            }

            82 -> {
                try {
                    jsObj.getDouble("usedBalance")
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
                try {
                    jsObj.getDouble("availableBalance")
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

            85 -> {
                getStringOrNull("request", jsObj)
                getJsonObjectOrNull("mPinDetails", jsObj)
                getBooleanOrNull("defaultHeader", jsObj)
            }

            216 -> {
                // agentId is required; without it connectAgent is skipped.
                val agentId = getStringOrNull("agentId", jsObj) ?: return
                actions.connectAgent(agentId)
            }

            553 -> {
                val permissionsArray = getJsonArrayOrNull("permissions", jsObj) ?: return

                actions.requestMediaPermissions(permissionsArray)
            }

            55 -> {
                // cameraType is required and read as an Int; the optional maxSize is passed as the
                // quality argument.
                val captureType: Int = getIntOrNull("cameraType", jsObj) ?: return
                val quality: Long? = getLongOrNull("maxSize", jsObj)

                actions.captureImage(captureType, quality)
            }

            52 -> {
                val permissionsArray = getJsonArrayOrNull("permissions", jsObj) ?: return

                actions.requestContactsPermission(permissionsArray)
            }

            53 -> {
                val permissionsArray = getJsonArrayOrNull("permissions", jsObj) ?: return

                actions.requestStoragePermissions(permissionsArray)
            }

            404 -> {
                actions.closeScreen()
            }
        }
    }

    /**
     * Each helper wraps one org.json getter. A missing key, or a value that cannot be converted,
     * throws; the helper logs it through AppUtils.logException and returns null. Because every
     * lookup goes through these helpers, absent optional fields are logged too.
     */
    private fun getIntOrNull(key: String, jsObj: JSONObject): Int? = try {
        jsObj.getInt(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }

    /**
     * getString converts non-string values to text, so a number 5 under this key comes back as "5"
     * rather than null.
     */
    private fun getStringOrNull(key: String, jsObj: JSONObject): String? = try {
        jsObj.getString(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }

    private fun getBooleanOrNull(key: String, jsObj: JSONObject): Boolean? = try {
        jsObj.getBoolean(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }

    private fun getJsonObjectOrNull(key: String, jsObj: JSONObject): JSONObject? = try {
        jsObj.getJSONObject(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }

    /**
     * Only a real JSON array matches, so a comma-separated string in the field yields null.
     */
    private fun getJsonArrayOrNull(key: String, jsObj: JSONObject): JSONArray? = try {
        jsObj.getJSONArray(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }

    /**
     * getLong drops fractions and parses numeric strings, so 1500.9 becomes 1500.
     */
    private fun getLongOrNull(key: String, jsObj: JSONObject): Long? = try {
        jsObj.getLong(key)
    } catch (e: Exception) {
        AppUtils.logException(e)
        null
    }
}
