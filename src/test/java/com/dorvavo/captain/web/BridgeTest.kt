/*
 * Calls the JavaScript bridge, registered as "javascript_obj" on CaptainWebActivity's web view,
 * directly through nativeSupport. Each call passes JSON whose numeric "key" picks the action. The
 * tests check the "javascript: name(args)" script the activity evaluates in reply, and any
 * activity or permission request it starts. open() starts the web home screen, send() calls the
 * bridge and the answer property settles and reads the last script. started() and reply() take the
 * next activity started for a result and feed it a result code and intent. Each test first resets
 * the server and stores login token t-1.
 */
package com.dorvavo.captain.web

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.secureprefs.PrefsStore
import app.tasks.ShopTask
import app.webbridge2.JsBridge
import backend.BackendServer
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.File
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast

/** The page's bridge calls (javascript_obj.nativeSupport) on the web home screen, one key group a test. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    /**
     * A getter, so each use asks ApplicationProvider again instead of keeping one instance from
     * construction time.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.reset()
        PrefsStore.putString("login_token", "t-1")
    }

    /**
     * The "extra" bundle holds key "captain-home" and load_url true, and setup is followed by
     * settling 500 before any bridge call.
     */
    private fun open(): CaptainWebActivity = Robolectric.buildActivity(CaptainWebActivity::class.java,
        Intent(app, CaptainWebActivity::class.java).putExtra("extra", bundleOf("key" to "captain-home", "load_url" to true)))
        .setup().get().also { Device.settle(500) }

    private fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

    /**
     * The object registered under "javascript_obj" must be a JsBridge or the cast throws;
     * nativeSupport runs on the calling thread, so the test thread here.
     */
    private fun CaptainWebActivity.send(json: String) =
        (shadowOf(getWebView2()).getJavascriptInterface("javascript_obj") as JsBridge).nativeSupport(json)

    /**
     * Settles before every read; the property's type is non-null String, so reading it when
     * nothing has been evaluated throws, which is why some checks call lastEvaluatedJavascript
     * directly.
     */
    private val CaptainWebActivity.answer: String get() = Device.settle().let { shadowOf(getWebView2()).lastEvaluatedJavascript }

    /**
     * Each call takes the next activity started for a result off the shadow's queue, so it is
     * consumed and cannot be read twice.
     */
    private fun CaptainWebActivity.started() = shadowOf(this).nextStartedActivityForResult

    /**
     * Delivers the code and data to the activity's onActivityResult for the request that was
     * started with this intent.
     */
    private fun CaptainWebActivity.reply(started: org.robolectric.shadows.ShadowActivity.IntentForResult, code: Int, data: Intent?) =
        shadowOf(this).receiveResult(started.intent, code, data)

    /**
     * A 40×30 JPEG written to the cache dir; every JPEG starts with byte 0xFF, which the camera
     * test checks after decoding.
     */
    private fun picture(): File = File(app.cacheDir, "p.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun theCameraSendsThePictureAsBase64() {
        grant(Manifest.permission.CAMERA)
        val screen = open()
        // Key 55 opens the in-app camera screen and passes cameraType through unchanged.
        screen.send("""{"key":55,"cameraType":2,"maxSize":100}""")
        val camera = screen.started()
        assertEquals(HorcruxCameraActivity::class.java.name, camera.intent.component!!.className)
        assertEquals(2, camera.intent.getIntExtra("cameraType", 0))
        // The camera screen's result is a "file_path" extra naming the picture.
        screen.reply(camera, Activity.RESULT_OK, Intent().putExtra("file_path", picture().absolutePath))
        // The regex captures the base64 text inside the single quotes of
        // callBackInternalCamera(true, '...').
        val sent = Regex("javascript: callBackInternalCamera\\(true, '(.+)'\\)").matchEntire(screen.answer)!!.groupValues[1]
        // A first decoded byte of 0xFF shows the picture was sent as JPEG data.
        assertEquals(0xFF.toByte(), Base64.decode(sent, Base64.NO_WRAP)[0])

        // Key 3 uses the system ACTION_IMAGE_CAPTURE instead of the in-app camera.
        screen.send("""{"key":3}""")
        val cameraApp = screen.started()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraApp.intent.action)
        screen.reply(cameraApp, Activity.RESULT_CANCELED, null)
        // A cancelled capture answers with callBackCamera(false, true, '').
        assertEquals("javascript: callBackCamera(false, true, '')", screen.answer)
    }

    @Test
    fun aPickedFileGoesBackAsBase64AndACancelledPickFails() {
        val screen = open()
        screen.send("""{"key":43,"maxSize":0}""")
        val picker = screen.started()
        assertEquals("*/*", picker.intent.type)
        val file = File(app.cacheDir, "note.txt").apply { writeText("hello") }
        // The picked file comes back as a file URI in the result data.
        screen.reply(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        Device.settle(500)
        // The last argument must be the file's base64 in double quotes; "hello" encodes as
        // aGVsbG8=.
        assertTrue(screen.answer.endsWith(", \"" + Base64.encodeToString("hello".toByteArray(), Base64.NO_WRAP) + "\")"))
        assertTrue(screen.answer.startsWith("javascript: onRequestAnyFileSuccess("))

        screen.send("""{"key":4,"maxSize":200}""")
        val gallery = screen.started()
        assertEquals("image/*", gallery.intent.type)
        screen.reply(gallery, Activity.RESULT_CANCELED, null)
        // A cancelled gallery pick answers callbackFileFailed() with no arguments.
        assertEquals("javascript: callbackFileFailed()", screen.answer)
    }

    @Test
    fun thePictureIsEncodedOffTheMainThreadAndOneThatCannotBeIsReportedAsFailed() {
        grant(Manifest.permission.CAMERA)
        val screen = open()
        screen.send("""{"key":55,"cameraType":2,"maxSize":100}""")
        val camera = screen.started()
        val queued = mutableListOf<Runnable>()
        // The RxJava io scheduler is replaced by one that only queues tasks, so the test controls
        // when the encoding runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { queued.add(it) } }
        try {
            screen.reply(camera, Activity.RESULT_OK, Intent().putExtra("file_path", picture().absolutePath))
            Device.settle()
            // Nothing has been evaluated yet, so the encoding waits on the io scheduler instead of
            // running during the main-thread settle.
            assertNull(shadowOf(screen.getWebView2()).lastEvaluatedJavascript)     // not encoded on the main thread
            // Runs queued tasks first in, first out until none are left, including any that a task
            // queues itself.
            while (queued.isNotEmpty()) queued.removeAt(0).run()
        } finally {
            // The finally block restores the normal io scheduler even if an assertion failed.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        assertTrue(screen.answer.startsWith("javascript: callBackInternalCamera(true, '"))

        screen.send("""{"key":55,"cameraType":2,"maxSize":100}""")
        val notAPicture = File(app.cacheDir, "n.jpg").apply { writeText("no picture") }
        // With invalid image data disallowed, the text file cannot be decoded as a bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false)                    // it does not decode, as on a phone
        screen.reply(screen.started(), Activity.RESULT_OK, Intent().putExtra("file_path", notAPicture.absolutePath))
        Device.settle(500)
        // An undecodable picture answers callBackInternalCamera(false, '').
        assertEquals("javascript: callBackInternalCamera(false, '')", screen.answer)
    }

    @Test
    fun aPickedFileOfNoKnownTypeIsSentAndItsStreamClosed() {
        val uri = Uri.parse("content://docs/note")
        var closed = false
        // The registered stream records its close() call, so the test can see whether the bridge
        // closed it after reading.
        shadowOf(app.contentResolver).registerInputStream(uri, object : ByteArrayInputStream("hello".toByteArray()) {
            override fun close() { closed = true }
        })
        val screen = open()
        screen.send("""{"key":43,"maxSize":0}""")
        screen.reply(screen.started(), Activity.RESULT_OK, Intent().setData(uri))
        Device.settle(500)
        assertTrue(screen.answer.startsWith("javascript: onRequestAnyFileSuccess("))
        // The content URI has no known file type, yet it is still sent, and its stream must be
        // closed afterwards.
        assertTrue(closed)
    }

    @Test
    fun theScannerAnswersWithTheCodeAndARefusedCameraWithAnError() {
        grant(Manifest.permission.CAMERA)
        val screen = open()
        // Key 49 with type 1 opens CaptainScannerActivity with "bar" true and the prompt in
        // "text".
        screen.send("""{"key":49,"type":1,"text":"Scan the box"}""")
        val scanner = screen.started()
        assertEquals(CaptainScannerActivity::class.java.name, scanner.intent.component!!.className)
        assertTrue(scanner.intent.getBooleanExtra("bar", false))
        assertEquals("Scan the box", scanner.intent.getStringExtra("text"))
        // "scan_data" from the scanner reaches the page as the last argument of callBackScanner.
        screen.reply(scanner, Activity.RESULT_OK, Intent().putExtra("scan_data", "8901234"))
        assertEquals("javascript: callBackScanner(true, false, '8901234')", screen.answer)

        // The permission is denied for the key 12 request that follows.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        screen.send("""{"key":12}""")
        // The activity receives the denial for request code 6137, which must be the code it uses
        // for this request; it answers with onPosScannerError.
        screen.onRequestPermissionsResult(6137, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("javascript: onPosScannerError('camera permission not granted')", screen.answer)
    }

    @Test
    fun theContactsGoBackAsAJsonList() {
        grant(Manifest.permission.READ_CONTACTS)
        Device.addContacts("Asha" to "9876543210")
        val screen = open()
        // Key 52 with READ_CONTACTS granted reads the device contacts and answers after settling.
        screen.send("""{"key":52,"permissions":["android.permission.READ_CONTACTS"]}""")
        Device.settle(500)
        // The contacts are a JSON array inside single quotes, each entry with "name" and
        // "phoneNumber".
        val list = JSONArray(Regex("javascript: callBackContactInfo\\(true, false, '(.+)'\\)").matchEntire(screen.answer)!!.groupValues[1])
        assertEquals("Asha", list.getJSONObject(0).getString("name"))
        assertEquals("9876543210", list.getJSONObject(0).getString("phoneNumber"))
    }

    @Test
    fun sharingCopyingCallingAndOpeningLeaveTheAppWithTheirIntents() {
        val screen = open()
        // Key 18 with shareOn "other" shares through a chooser and answers success right away.
        screen.send("""{"key":18,"message":"My day","screenName":"home","shareOn":"other"}""")
        // The chooser wraps the real share intent in EXTRA_INTENT, which carries the message as
        // text and a content URI as the stream.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("My day", shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("content", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertEquals("javascript: callbackOtherAppShareSuccess()", screen.answer)

        // Key 29 downloads the URL from the local server and shares it as fileName plus ".pdf";
        // any served page will do.
        screen.send("""{"key":29,"url":"${BackendServer.baseUrl}web/home.html","type":"pdf","fileName":"report"}""")
        Device.settle(1000)
        // The wrapped intent has type application/pdf, and its stream URI path ends in report.pdf.
        val pdf = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", pdf.type)
        assertTrue(pdf.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("report.pdf"))
        assertEquals("javascript: callbackSharePdf(true)", screen.answer)

        // Key 44 shares the text, a newline and then the URL as one string.
        screen.send("""{"key":44,"url":"https://x.in/o/1","text":"Order"}""")
        assertEquals("Order\nhttps://x.in/o/1", shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // Key 61 puts copyText on the clipboard under the given label and shows msgText as a
        // toast.
        screen.send("""{"key":61,"copyText":"a@upi","label":"upi","msgText":"Copied"}""")
        Device.settle()
        assertEquals("a@upi", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        // Key 47 starts an intent on a tel: URI built from the mobile number.
        screen.send("""{"key":47,"mobile":"9876543210"}""")
        Device.settle()
        assertEquals("tel:9876543210", shadowOf(screen).nextStartedActivity.dataString)
        // Key 48 builds a geo URI: the coordinates, z from zoom, and q as the coordinates with the
        // comma encoded as %2C, followed by the label in parentheses.
        screen.send("""{"key":48,"latitude":"12.9","longitude":"77.5","label":"Shop","zoom":"15"}""")
        Device.settle()
        assertEquals("geo:12.9,77.5?z=15&q=12.9%2C77.5(Shop)", shadowOf(screen).nextStartedActivity.dataString)
        // Key 8 opens the URL with an outside activity.
        screen.send("""{"key":8,"url":"https://x.in/help"}""")
        Device.settle()
        assertEquals("https://x.in/help", shadowOf(screen).nextStartedActivity.dataString)
        // Key 58 loads the URL in the same web view instead.
        screen.send("""{"key":58,"url":"https://x.in/page"}""")
        Device.settle()
        assertEquals("https://x.in/page", shadowOf(screen.getWebView2()).lastLoadedUrl)
    }

    @Test
    fun permissionsGoBackWithTheirStatesAndARefusalOpensTheSettings() {
        val screen = open()
        // Key 37 is given one real permission and one unknown name.
        screen.send("""{"key":37,"permissions":["android.permission.CAMERA","android.permission.NOPE"]}""")
        Device.settle()
        // Request code 6138 must be the code the activity uses for this request; a denial here
        // makes CAMERA report PERMANENTLY_DENIED and opens the app settings.
        screen.onRequestPermissionsResult(6138, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // The state array arrives as an escaped string in double quotes, so the escaped quotes are
        // turned back into plain quotes before it is parsed.
        val states = JSONArray(Regex("javascript: callbackPermissionSuccess\\(true, \"(.+)\"\\)").matchEntire(screen.answer)!!.groupValues[1].replace("\\\"", "\""))
        assertEquals("PERMANENTLY_DENIED", states.getJSONObject(0).getString("status"))
        // The unknown permission name is reported with statusCode -2.
        assertEquals(-2, states.getJSONObject(1).getInt("statusCode"))
        // The settings screen is started for a result on ACTION_APPLICATION_DETAILS_SETTINGS.
        val settings = screen.started()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        screen.reply(settings, Activity.RESULT_CANCELED, null)
        // Returning from the settings screen answers callBackOpenAppSettings(), even though the
        // result was cancelled.
        assertEquals("javascript: callBackOpenAppSettings()", screen.answer)
    }

    @Test
    fun upiPaymentsGoToTheInstalledAppAndAnswerThePage() {
        val pm = shadowOf(app.packageManager)
        // The package needs an icon and a MAIN/LAUNCHER activity before the payment picker offers
        // it.
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = "com.phonepe.app" })
        pm.setApplicationIcon("com.phonepe.app", android.graphics.drawable.ColorDrawable())
        pm.addActivityIfNotPresent(android.content.ComponentName("com.phonepe.app", "com.phonepe.app.Main"))
        pm.addIntentFilterForActivity(android.content.ComponentName("com.phonepe.app", "com.phonepe.app.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val screen = open()
        // Key 22 with the one installed app selects it, shows "<package> selected" as a toast, and
        // starts the UPI link restricted to that package.
        screen.send("""{"key":22,"upi_intent":"upi://pay?pa=a@b"}""")
        val upi = screen.started()
        assertEquals("com.phonepe.app selected", ShadowToast.getTextOfLatestToast())
        assertEquals("com.phonepe.app", upi.intent.`package`)
        assertEquals("upi://pay?pa=a@b", upi.intent.dataString)
        // A "Status" of SUCCESS becomes "PAYMENT_COMPLETED", in double quotes.
        screen.reply(upi, Activity.RESULT_OK, Intent().putExtra("Status", "SUCCESS"))
        assertEquals("javascript: callBackPSPDialogInfo(true, \"PAYMENT_COMPLETED\")", screen.answer)

        // Key 57 takes "data" as a JSON string rather than an object, holding the link and the
        // package to start.
        screen.send(org.json.JSONObject().put("key", 57).put("data", """{"upi":"upi://pay","package":"com.phonepe.app"}""").toString())
        val psp = screen.started()
        assertEquals("com.phonepe.app", psp.intent.component!!.packageName)
        screen.reply(psp, Activity.RESULT_CANCELED, null)
        // The cancelled reply is still answered with 'PAYMENT_COMPLETED', in single quotes unlike
        // the key 22 reply.
        assertEquals("javascript: callBackPSPDialogInfo(true, 'PAYMENT_COMPLETED')", screen.answer)
    }

    @Test
    fun withNoPaymentAppThePickerClosesAndThePageIsTold() {
        val screen = open()
        screen.send("""{"key":22,"upi_intent":"upi://pay?pa=a@b"}""")
        // With no payment app installed, key 22 answers with false and '' and shows a toast that
        // the dialog closed.
        assertEquals("javascript: callBackPSPDialogInfo(false, '')", screen.answer)
        assertEquals("Psp Dialog has been closed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aGrantedPhoneStateSendsTheSimsForPhoneVerification() {
        val sim = org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1)
            .setIccId("8991000000000000001").setCarrierName("Jio 4G").setSimSlotIndex(0).setNumber("9876543210").buildSubscriptionInfo()
        // Sets mIconBitmap by reflection so the SIM info has an icon bitmap.
        org.robolectric.util.ReflectionHelpers.setField(sim, "mIconBitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        shadowOf(app.getSystemService(android.telephony.SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(sim))
        grant(Manifest.permission.READ_PHONE_STATE)
        val screen = open()
        screen.send("""{"key":37,"permissions":["android.permission.READ_PHONE_STATE"]}""")
        // The argument is a JSON string literal; nextValue unquotes it, and the text inside is
        // then parsed as an object with entries such as "sim_0".
        val sims = org.json.JSONObject(org.json.JSONTokener(Regex("javascript: callbackPhoneVerificationInfo\\(true, (.+)\\)").matchEntire(screen.answer)!!.groupValues[1]).nextValue() as String)
        // With READ_PHONE_STATE requested, key 37 answers callbackPhoneVerificationInfo, not
        // callbackPermissionSuccess.
        assertEquals("Jio 4G", sims.getJSONObject("sim_0").getString("carrier_name"))
        assertEquals("9876543210", sims.getJSONObject("sim_0").getString("number"))
    }

    @Test
    fun closingTheScreenDisposesTheBridgeWork() {
        val controller = Robolectric.buildActivity(CaptainWebActivity::class.java,
            Intent(app, CaptainWebActivity::class.java).putExtra("extra", bundleOf("key" to "captain-home", "load_url" to true))).setup()
        // The handler is taken before destroy, so the test can inspect its disposables afterwards.
        val handler = controller.get().webSupportHandler
        controller.destroy()
        // Destroying the activity must dispose the handler's disposables.
        assertTrue(handler.disposables.isDisposed)
    }

    @Test
    fun mediaPermissionsAreAskedOfTheSystemAndTheirStatesSent() {
        val screen = open()
        // Key 553 asks the system for the listed media permissions, which lastRequestedPermission
        // shows.
        screen.send("""{"key":553,"permissions":["android.permission.READ_MEDIA_IMAGES"]}""")
        Device.settle()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        // Request code 6141 must be the code the activity uses for this request; a granted result
        // is then sent back as "GRANTED".
        screen.onRequestPermissionsResult(6141, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(PackageManager.PERMISSION_GRANTED))
        val states = JSONArray(Regex("javascript: callbackPermissionSuccess\\(true, \"(.+)\"\\)").matchEntire(screen.answer)!!.groupValues[1].replace("\\\"", "\""))
        assertEquals("GRANTED", states.getJSONObject(0).getString("status"))
    }

    @Test
    fun anAnswerToTheJavaBridgeThreadIsEvaluatedOnTheMainThread() {
        val screen = open()
        // The call runs on a thread named like WebView's own interface thread and is joined before
        // anything is checked.
        thread(name = "JavaBridge") { screen.send("""{"key":6}""") }.join()
        // Nothing is evaluated from that thread; the reply only appears once the main looper
        // settles.
        assertNull(shadowOf(screen.getWebView2()).lastEvaluatedJavascript)
        assertTrue(screen.answer.startsWith("javascript: callBackappInfo(true, '"))
    }

    @Test
    fun theCaptainKeysAnswerAndOpenTheirScreens() {
        // The stored latitude string is the one the app-info answer reports.
        PrefsStore.putString("horcrux_lat", "12.97")
        val screen = open()
        screen.send("""{"key":6}""")
        // The app-info JSON sits in single quotes: "visa" holds the login token, next to the
        // stored latitude and platform "android".
        val info = org.json.JSONObject(Regex("javascript: callBackappInfo\\(true, '(.+)'\\)").matchEntire(screen.answer)!!.groupValues[1])
        assertEquals("t-1", info.getString("visa"))
        assertEquals("12.97", info.getString("latitude"))
        assertEquals("android", info.getString("platform"))

        // Key 216 opens a screen with the agentId passed as a string extra.
        screen.send("""{"key":216,"agentId":"a-9"}""")
        assertEquals("a-9", shadowOf(screen).nextStartedActivity.getStringExtra("agentId"))

        grant(Manifest.permission.CAMERA)
        // The raise_ticket native link is started for a result with request code 245.
        screen.send("""{"key":24,"deeplink":"captain://native?key=raise_ticket"}""")
        val ticket = screen.started()
        assertEquals(245, ticket.requestCode)
        screen.reply(ticket, Activity.RESULT_OK, Intent().putExtra("scan_data", "it's 42"))
        // A single quote in the returned "scan_data" is escaped as \' so that it fits inside the
        // single-quoted argument.
        assertEquals("javascript: callbackScreenResult('it\\'s 42')", screen.answer)

        screen.send("""{"key":21,"message":"Saved"}""")
        Device.settle()
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        // Malformed JSON is not caught: the JSONException reaches the caller of nativeSupport.
        assertThrows(JSONException::class.java) { screen.send("""{"key":6""") }

        // Key 63 opens the login activity, clears the login token to "" and finishes the web
        // screen.
        screen.send("""{"key":63}""")
        assertEquals("com.dorvavo.captain.auth2.ui.AuthActivity2", shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("", PrefsStore.getString("login_token", ""))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theCaptainHomeLinkWithDataOpensOnlyTheHome() {
        val screen = open()
        // The enable_captain_home link opens the home screen even when additionalData is present.
        screen.send("""{"key":24,"deeplink":"captain://dynamic?key=enable_captain_home","additionalData":{"a":1}}""")
        Device.settle()
        assertEquals("captain-home", shadowOf(screen).nextStartedActivity.getBundleExtra("extra")!!.getString("key"))
        // A null second read shows that exactly one activity was started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theOtpPageGetsTheReadCodeAndTheTimeout() {
        grant(com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION)
        val screen = open()
        screen.send("""{"key":33,"lapseTime":2000}""")
        // The code is taken out of the delivered SMS text and sent in double quotes.
        com.google.android.gms.auth.api.phone.SmsRetriever.deliver("Your code is 4821")
        assertEquals("javascript: callbackOtpAutoreadSuccess(\"4821\")", screen.answer)

        screen.send("""{"key":33,"lapseTime":2000}""")
        Device.settle()
        // With no SMS delivered, idling the main looper for the 2000 ms lapseTime triggers the
        // timeout callback.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals("javascript: callbackOtpAutoreadTimeout()", screen.answer)
    }

    @Test
    fun theMerchantScreensResultsReachThePage() {
        val screen = open()
        // The geofence link is started with request code 241.
        screen.send("""{"key":24,"deeplink":"captain://native?key=geofence"}""")
        val geofence = screen.started()
        assertEquals(241, geofence.requestCode)
        // The ShopTask in "selectedData" is turned into JSON, and selectedFilterIndex is added to
        // the same object.
        screen.reply(geofence, Activity.RESULT_OK, Intent().putExtra("selectedData", ShopTask().apply { shopName = "Asha" })
            .putExtra("selectedFilterIndex", 1))
        val selection = Regex("javascript: callbackScreenResult\\('(.+)'\\)").matchEntire(screen.answer)!!.groupValues[1]
        assertTrue(selection, selection.contains("\"shopName\":\"Asha\"") && selection.contains("\"selectedFilterIndex\":1"))

        screen.send("""{"key":24,"deeplink":"captain://native?key=mmview"}""")
        // The mmview link uses request code 242, and its string "selectedData" is passed through
        // with the ' escaped.
        screen.reply(screen.started().also { assertEquals(242, it.requestCode) }, Activity.RESULT_OK, Intent().putExtra("selectedData", "{\"name\":\"D'Souza Stores\"}"))
        assertEquals("javascript: callbackScreenResult('{\"name\":\"D\\'Souza Stores\"}')", screen.answer)

        screen.send("""{"key":24,"deeplink":"captain://native?key=mapview"}""")
        // The mapview link uses request code 243, and an OK result with no data answers
        // callbackOnFeedbackResult().
        screen.reply(screen.started().also { assertEquals(243, it.requestCode) }, Activity.RESULT_OK, null)
        assertEquals("javascript: callbackOnFeedbackResult()", screen.answer)
    }
}
