package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.dorvavo.captain.geofence.GeofenceActivity
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.dorvavo.captain.notificationPage.activity.NotificationsActivity
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import extensions.isNotNullOrEmpty
import app.util2.Analytics.parseQueryToBundle

object DeepLinkRouter {
    @JvmField
    val NATIVE_HOSTS = arrayOf("geofence", "mmview", "mapview", "native")
    /**
     * Request code for dynamic intents started from an Activity when singleTop is not true.
     */
    private const val DEEPLINK_ACTIVITY_RESULT_CODE = 240
    const val EXTRA_PARAMS = "extra_params"

    /**
     * Extra keys under which the dynamic path stores the result flag and request code in the
     * intent, then reads them back just before starting it.
     */
    private var resultEnabledKey = "is_result_enable"
    private var resultCodeKey = "activity_result_code"

    @JvmStatic
    @JvmOverloads
    fun openDeepLink(
        context: Context?,
        deeplink: String?,
        bundle: Bundle? = null,
        singleTop: Boolean? = true,
        loadUrl : Boolean = false
    ) {
        // A null or empty deeplink or a null context returns without starting anything.
        if (!deeplink.isNotNullOrEmpty() || context == null) return
        if (deeplink?.startsWith("upi://") == true) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
        } else {
            // The bundle built from the link by parseQueryToBundle, later attached to the native
            // intent under EXTRA_PARAMS when it is not empty.
            var extraParams = parseQueryToBundle(deeplink)
            val uri = Uri.parse(deeplink)
            if (NATIVE_HOSTS.contains(uri.host)) {
                val nativePath = Uri.parse(deeplink)
                var nativeIntent: Intent? = null
                // The target screen comes from the caller bundle's "key", not from the URI host,
                // so with no bundle or no "key" nativeIntent stays null.
                if (bundle != null && bundle.containsKey("key")) {
                    nativeIntent = when (bundle.getString("key")) {
                        "geofence" -> {
                            Intent(context, GeofenceActivity::class.java).apply {
                                /*Geofence page handling start*/
                                if (bundle.containsKey("merchant_list")) {
                                    putExtra("merchant_list", bundle.getString("merchant_list"))
                                }
                                /*Geofence page handling end*/
                            }
                        }
                        "mapview" ->{
                            Intent(context, CurrentLocationActivity::class.java).apply {
                                if(bundle.containsKey("current_location_data")){
                                    putExtra("current_location_data", bundle.getString(
                                        "current_location_data"))
                                }
                            }
                        }
                        "mmview" ->{
                            Intent(context, MapViewActivity::class.java).apply {
                                if (bundle.containsKey("micro_market_details")) {
                                    putExtra("micro_market_details", bundle.getString("micro_market_details"))
                                }
                            }
                        }

                        "raise_ticket" ->{
                            Intent(context, RaiseTicketActivity::class.java)
                        }

                        "notified" -> {
                            Intent(context, NotificationsActivity::class.java)
                        }
                        //add other native deeplinks
                        else -> {
                            null
                        }
                    }
                }

                // An unknown or missing key starts nothing.
                if (nativeIntent == null) return

                // Add -> Activity specific data
                if(!extraParams.isEmpty && nativeIntent != null)
                    nativeIntent.putExtra(EXTRA_PARAMS, extraParams)

                // From an Activity each key gets its own request code (geofence 241, mmview 242,
                // mapview 243, raise_ticket 245, anything else such as notified 244), so results
                // can be told apart in onActivityResult; a non-Activity context needs
                // FLAG_ACTIVITY_NEW_TASK to start an Activity.
                if (context is Activity) {
                    when (bundle?.getString("key")) {
                        "geofence" -> {
                            context.startActivityForResult(nativeIntent, 241)
                        }
                        "mapview" ->{
                            context.startActivityForResult(nativeIntent, 243)
                        }
                        "mmview" ->{
                            context.startActivityForResult(nativeIntent, 242)
                        }
                        "raise_ticket" -> {
                            context.startActivityForResult(nativeIntent, 245)
                        }
                        else -> {
                            context.startActivityForResult(nativeIntent, 244)
                        }
                    }

                } else {
                    nativeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(nativeIntent)
                }
            } else {
                val uri = Uri.parse(deeplink)
                val host = uri.host

                var intent: Intent? = null
                // Only the "dynamic" host builds an intent here; any other non-native host leaves
                // intent null and nothing starts.
                if (host.equals("dynamic", ignoreCase = true)) {
                    try {
                        val uriString: String? = deeplink
                        val dataUri = Uri.parse(uriString)
                        // When createDynamicIntent returns null because the key is missing or
                        // empty, the !! throws, the outer catch logs it and intent stays null.
                        intent = createDynamicIntent(context, dataUri, loadUrl)!!
                        try{
                            // Example: a link ending in ?key=a&resultCode=1 adds its query values
                            // plus activity_result_code 9178 and is_result_enable true to the
                            // extras, which later sends the start through startActivityForResult
                            // with request code 9178.
                            if(dataUri.getQueryParameter("resultCode") != null){
                                val extraBundle = parseQueryToBundle(dataUri.toString())
                                if(extraBundle.getString("resultCode") != null){
                                    extraBundle.putInt(resultCodeKey, 9178)
                                    extraBundle.putBoolean(resultEnabledKey, true)
                                    intent?.putExtras(extraBundle)
                                }
                            }
                        } catch (e:Exception){
                            Log.e("Error ", "Fail to parse deeplink")
                        }
                        intent?.putExtra("fromDeepLink", true)
                    } catch (e: Exception) {
                        Log.e("Uri Exception", "Invalid Uri")
                    }

                }

                if (intent != null) {
                    if (singleTop == true) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // getBoolean gives false when the flag is absent, so only links carrying
                        // resultCode take this branch; from a non-Activity context it returns
                        // without starting anything.
                        if (intent.extras != null && intent.extras?.getBoolean(resultEnabledKey)!!) {
                            if (context is Activity) {
                                context.startActivityForResult(
                                    intent,
                                    intent.extras!!.getInt(resultCodeKey)
                                )
                            }
                            return
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    } else {
                        // When singleTop is not true, an Activity caller gets the result back
                        // under DEEPLINK_ACTIVITY_RESULT_CODE.
                        if (context is Activity) {
                            context.startActivityForResult(intent, DEEPLINK_ACTIVITY_RESULT_CODE)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a CaptainWebActivity intent for a "dynamic" URI whose key query parameter is present
     * and passes isNotNullOrEmpty; the bundle parsed from the URI, plus load_url, goes under the
     * "extra" key. Any other host, or a missing or empty key, returns null.
     */
    @JvmStatic
    fun createDynamicIntent(context: Context, uri: Uri, loadUrl : Boolean = false): Intent? {
        val host = uri.host
        var intent: Intent? = null
        when (host) {
            "dynamic" -> {
                val key = if (uri.queryParameterNames.contains("key"))
                    uri.getQueryParameter("key")
                else ""

                if (key.isNotNullOrEmpty()) {
                    intent = Intent(context, CaptainWebActivity::class.java)
                    val extra = parseQueryToBundle(uri.toString())
                    extra.putBoolean("load_url", loadUrl)
                    intent.putExtra("extra", extra)
                }
            }
        }
        return intent

    }
}
