/*
 * Drives the login screens under Robolectric against the in-process BackendServer. It covers the
 * number form, the splash-to-permissions path, requesting and auto-reading an OTP, SIM binding
 * through an outgoing SMS, and the OTP confirmation screen. setUp gives every test granted
 * permissions, location on, a signed package and a connected Wi-Fi network, and clears backend,
 * SMS retriever and picker state. Tests build activities, press views, then poll with waitUntil,
 * which keeps running main-looper work until a condition holds. Adding a path to
 * BackendServer.dropped makes that endpoint fail, so the error paths can be checked.
 */
package com.dorvavo.captain.auth

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Looper
import android.telephony.SubscriptionManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.dorvavo.captain.splash2.ui.SplashActivity2
import com.dorvavo.captain.helperPackages.views.PinView
import com.dorvavo.captain.helperPackages.managers.utils.FontTypefaceSpan
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.JsonObject
import loginerror.PopupDialog
import network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The application context shared by every helper; grants and system services are set on it.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Ten digits with a leading 9, the number the form accepts in
     * numberFormTakesTenDigitsFromSixToNineAndListsTheSims and the one the backend keys its
     * outbox, prompts and referrals by.
     */
    private val mobile = "9876543210"

    /**
     * Order matters: Device.setUp must run before anything reads preferences or builds a service
     * client, and reset clears backend state left over from earlier tests in the same JVM.
     */
    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.start()
        BackendServer.reset()
        SmsRetriever.reset()
        // A null picked number means the hint picker returns nothing unless a test sets one.
        Credentials.pickedNumber = null
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, SmsRetriever.SEND_PERMISSION /* held by Play services, one process here */)
        // Location is switched on with GPS enabled, so screens that check location find it
        // available.
        val location = app.getSystemService(LocationManager::class.java)
        shadowOf(location).setLocationEnabled(true)
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // a signed app: the SMS retriever hash comes from its certificate
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo::class.java.getDeclaredConstructor().newInstance().also { shadowOf(it).setSignatures(arrayOf(Signature("3082"))) }
        // Runs last, after grants and signing info: the active network gets Wi-Fi capabilities,
        // callbacks already registered hear onAvailable, and the looper settles.
        Device.connect()
    }

    /**
     * Installs one active SIM in slot 0 whose number is mobile, so the auth options list shows a
     * row for it.
     */
    private fun addSim() {
        val sim = SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8991000000000000001").setCarrierName("Jio 4G")
            .setSimSlotIndex(0).setNumber(mobile).setCountryIso("in").buildSubscriptionInfo()
        // The icon bitmap is set through its private field, so the subscription carries a 4x4
        // icon.
        ReflectionHelpers.setField(sim, "mIconBitmap", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(sim))
    }

    /**
     * setup() runs create, start and resume, so the returned screen is already visible and
     * observing.
     */
    private fun login() = Robolectric.buildActivity(AuthActivity2::class.java, Intent(app, AuthActivity2::class.java)).setup().get()

    /**
     * Checks first and settles only on a miss, so a condition that already holds returns at once.
     * Each miss runs about 50 ms of main-looper work; the deadline is wall-clock, so seconds = 40
     * allows roughly 800 rounds before "timed out" fails the test.
     */
    private fun waitUntil(seconds: Long = 5, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Device.settle(50)
        }
    }

    /**
     * Reads the TextView with this id as a String, e.g. the error title shown on the screen.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Assumes the content view's first child is the LoaderContainerView, and throws
     * ClassCastException otherwise. The loader counts as shown only when its inner container is
     * VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private fun Activity.loaderShown() = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LoaderContainerView)
        .loaderView.binding.innerContainer.visibility == View.VISIBLE

    /** The next screen started, past the device's dialogs (hint picker, permission request). */
    private fun Activity.started(): Intent? {
        // Peeking leaves an intent queued; only hint-picker and permission-request intents are
        // taken off the queue here. The first other intent is returned still queued, so callers
        // take it with nextStartedActivity. The result is null when nothing else was started.
        while (shadowOf(this).peekNextStartedActivity()?.action in listOf(Credentials.ACTION_HINT, PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            shadowOf(this).nextStartedActivity
        }
        return shadowOf(this).peekNextStartedActivity()
    }

    /**
     * Typing the valid number first enables Continue; a click on a disabled button would do
     * nothing.
     */
    private fun requestOtp(screen: AuthActivity2) {
        screen.findViewById<EditText>(R.id.etMobileNumber).setText(mobile)
        screen.findViewById<Button>(R.id.btnContinue).performClick()
    }

    /**
     * The list is measured exactly at 1080x1920 and laid out, so it creates its rows.
     * getChildAt(0) is then the first SIM row, or null when no SIM was added.
     */
    private fun simRow(screen: AuthActivity2): View {
        val list = screen.findViewById<RecyclerView>(R.id.rvAuthOptions)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    /** SIM row tapped, the SMS app opened with the binding SMS; returns that SMS app intent. */
    private fun startBinding(screen: AuthActivity2): Intent {
        // Tapping the row starts binding. The wait ends once an ACTION_VIEW intent, the SMS app,
        // is next, and that intent is taken off the queue and returned.
        simRow(screen).performClick()
        waitUntil { screen.started()?.action == Intent.ACTION_VIEW }
        return shadowOf(screen).nextStartedActivity
    }


    @Test
    fun numberFormTakesTenDigitsFromSixToNineAndListsTheSims() {
        addSim()
        val screen = login()
        val field = screen.findViewById<EditText>(R.id.etMobileNumber)
        val button = screen.findViewById<Button>(R.id.btnContinue)
        assertFalse(button.isEnabled)
        field.setText("5987654321")
        assertEquals("987654321", field.text.toString())
        assertFalse(button.isEnabled)
        field.setText(mobile)
        assertTrue(button.isEnabled)
        assertEquals(mobile, (simRow(screen).findViewById<TextView>(R.id.title)).text.toString())
    }

    @Test
    fun withThePhonePermissionMissingTheSplashLeadsThroughThePermissionsScreenToAWorkingForm() {
        // Only READ_PHONE_STATE is taken back; the other setUp grants stay, so the permissions
        // screen is reached through this one permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        addSim()
        // With walk_through_status set, the screen the splash starts is used directly as the
        // intent for AuthActivity2.
        PrefsStore.putBoolean("walk_through_status", true)
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        waitUntil { splash.started() != null }
        val screen = Robolectric.buildActivity(AuthActivity2::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The auth screen is expected to have asked for MandatoryPermissionsActivity for a result.
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MandatoryPermissionsActivity::class.java.name, asked.intent.component!!.className)

        val permissions = Robolectric.buildActivity(MandatoryPermissionsActivity::class.java, asked.intent).setup().get()
        // The terms box is ticked before Allow is pressed.
        permissions.findViewById<CheckBox>(R.id.t_n_c_checkbox).performClick()
        permissions.findViewById<Button>(R.id.btnAllow).performClick()
        // Robolectric shows no system dialog, so the requested permissions are granted and the
        // result is delivered by hand, all granted.
        val request = shadowOf(permissions).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        Device.settle(50)
        assertTrue(permissions.isFinishing)
        // The permissions screen's result code is fed back to the auth screen, as the framework
        // would do when it finishes.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(permissions).resultCode, null)

        // With the permission granted the SIM row now shows the number, and an OTP request reaches
        // the backend's outbox.
        assertEquals(mobile, (simRow(screen).findViewById<TextView>(R.id.title)).text.toString())
        requestOtp(screen)
        waitUntil { BackendServer.outbox[mobile] != null }
    }

    @Test
    fun referralPrefillLocksTheNumber() {
        // The referral values are stored before the screen is built, since the screen reads them
        // at start.
        PrefsStore.putBoolean("is_referral", true)
        PrefsStore.putString("referee_number", mobile)
        val screen = login()
        val field = screen.findViewById<EditText>(R.id.etMobileNumber)
        assertEquals(mobile, field.text.toString())
        // The prefilled number is locked: the field is disabled, Continue is enabled, and the auth
        // options list is INVISIBLE rather than GONE.
        assertFalse(field.isEnabled)
        assertTrue(screen.findViewById<Button>(R.id.btnContinue).isEnabled)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.rvAuthOptions).visibility)
    }

    @Test
    fun thePickedPhoneNumberFillsTheField() {
        // The picked number carries a country code, spaces and a dash; the field must end up with
        // the bare ten digits, 9876543210.
        Credentials.pickedNumber = "+91 98765-43210"
        val screen = login()
        // Focusing the field launches the phone-number hint through an IntentSender, recorded as
        // lastIntentSenderRequest.
        screen.findViewById<EditText>(R.id.etMobileNumber).requestFocus()
        val request = shadowOf(screen).lastIntentSenderRequest
        val (code, data) = Credentials.pickerResult()
        // The picker's result code and data are delivered under the same request code the screen
        // used.
        shadowOf(screen).callOnActivityResult(request.requestCode, code, data)
        assertEquals(mobile, screen.text(R.id.etMobileNumber))
    }

    @Test
    fun aContinuePromptAsksAgainWithConfirmCheck() {
        // The backend answers this number's OTP request with CONTINUE_PROMPT, whose text holds a
        // title and a body separated by "||".
        BackendServer.prompts[mobile] = "CONTINUE_PROMPT" to "Signed in elsewhere||Continue on this phone?"
        val screen = login()
        requestOtp(screen)
        waitUntil { screen.supportFragmentManager.findFragmentByTag("otpErrorBottomSheet") != null }
        val popup = screen.supportFragmentManager.findFragmentByTag("otpErrorBottomSheet") as PopupDialog
        // The default 300 ms settle lets the bottom sheet create its views before its binding is
        // read.
        Device.settle()
        assertEquals("Signed in elsewhere", popup.binding.errorTitle.text.toString())
        // No OTP is sent while the prompt is up; the wait after tapping okay shows that confirming
        // sends the request again.
        assertTrue(BackendServer.outbox.isEmpty())
        popup.binding.okayButton.performClick()
        waitUntil { BackendServer.outbox[mobile] != null }
    }

    @Test
    fun theReadOtpIsVerifiedTheSessionKeptAndHomeOpens() {
        // A referral record on the backend; after login the screen is expected to store its
        // referred_mobile as referee_number.
        BackendServer.referrals[mobile] = JsonObject().apply { addProperty("referred_mobile", mobile) }
        val screen = login()
        requestOtp(screen)
        // otpReader becomes non-null once the screen listens for the SMS, so the message is
        // delivered only after it can be read.
        waitUntil { screen.otpReader != null }
        SmsRetriever.deliver(BackendServer.outbox[mobile]!!)
        waitUntil { screen.started() != null }
        val home = shadowOf(screen).nextStartedActivity
        // Home is the web activity opened with key "captain-home". The stored login_token must
        // match a user the backend created.
        assertEquals("com.dorvavo.captain.websupport.activity.CaptainWebActivity", home.component!!.className)
        assertEquals("captain-home", home.getBundleExtra("extra")!!.getString("key"))
        assertTrue(BackendServer.users.containsKey(PrefsStore.getString("login_token", "")))
        assertEquals(mobile, PrefsStore.getString("referee_number", ""))
    }

    @Test
    fun anOtpThatNeverArrivesShowsTheTimeoutError() {
        val screen = login()
        requestOtp(screen)
        waitUntil { screen.otpReader != null }
        // The paused main looper's clock moves 30 s, so the OTP wait times out without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Problem in verifying OTP", screen.text(R.id.errorTitle))
    }

    @Test
    fun aFailedOtpRequestHidesTheLoaderAndShowsTheErrorSheet() {
        val screen = login()
        // Dropped after the screen is built, so only the OTP generate call fails.
        BackendServer.dropped += "/api/app/auth/otp/generate"
        requestOtp(screen)
        waitUntil { screen.bottomSheetShown }
        // The loader must be hidden once the error sheet shows.
        assertFalse(screen.loaderShown())
    }

    @Test
    fun aBoundSimOpensTheOtpScreenAndBackingOutCancelsTheBinding() {
        addSim()
        val screen = login()
        val sms = startBinding(screen)
        // The binding SMS goes to the backend's gateway number; smsArrived then plays that SMS
        // reaching the gateway with the body the app wrote.
        assertEquals("smsto:${BackendServer.GATEWAY}", sms.dataString)
        BackendServer.smsArrived(mobile, sms.getStringExtra("sms_body")!!)
        waitUntil { screen.started() != null }
        val otpScreen = shadowOf(screen).nextStartedActivity
        assertEquals(OtpConfirmLoginActivity2::class.java.name, otpScreen.component!!.className)
        // The OTP screen is told it follows a SIM binding and gets the uuid of the one binding the
        // backend holds.
        assertTrue(otpScreen.getBooleanExtra("otp_simbinding", false))
        assertEquals(BackendServer.bindings.values.single().uuid, otpScreen.getStringExtra("uuid"))
        // Backing out of the OTP screen (RESULT_CANCELED) must cancel the binding on the backend,
        // show the "or" section again and clear the pending flag.
        shadowOf(screen).receiveResult(otpScreen, Activity.RESULT_CANCELED, null)
        waitUntil { BackendServer.bindings.values.single().state == "cancelled" }
        waitUntil { screen.findViewById<View>(R.id.or_container).visibility == View.VISIBLE }
        assertFalse(screen.viewModel.isSimBindPending)
    }

    @Test
    fun failedSimBindingCallsHideTheLoaderAndShowTheError() {
        addSim()
        val screen = login()
        // Only initiate fails here, so the first tap must end in the SIM binding error with the
        // loader hidden.
        BackendServer.dropped += "/api/app/auth/simbinding/initiate"
        simRow(screen).performClick()
        waitUntil { screen.text(R.id.errorTitle) == screen.getString(R.string.sim_binding_error_title) }
        assertFalse(screen.loaderShown())

        // Endpoints are restored, so the second binding reaches the OTP screen. Then cancel is
        // dropped before the canceled result arrives.
        BackendServer.dropped.clear()
        val sms = startBinding(screen)
        BackendServer.smsArrived(mobile, sms.getStringExtra("sms_body")!!)
        waitUntil { screen.started() != null }
        BackendServer.dropped += "/api/app/auth/simbinding/cancel"
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_CANCELED, null)
        // The loader shows as soon as the cancel starts, then hides when it fails, and a "some
        // error occurred" toast is shown.
        assertTrue(screen.loaderShown())
        waitUntil { !screen.loaderShown() }
        assertEquals(screen.getString(R.string.some_error_occurred), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBindingThatNeverCompletesShowsTheSimError() {
        addSim()
        val screen = login()
        startBinding(screen)
        // The longer 40 s limit leaves room for the binding to run out on its own before the SIM
        // error title appears. The backend must also record the binding as cancelled.
        waitUntil(40) { screen.text(R.id.errorTitle) == screen.getString(R.string.sim_binding_error_title) }
        waitUntil { BackendServer.bindings.values.single().state == "cancelled" }
    }

    /**
     * Opens the OTP screen directly, as the auth screen would after a finished binding. A binding
     * record is seeded and its SMS reported as arrived, and the screen gets the extras the auth
     * screen passes: otp_simbinding, txn_id, mobile and uuid. Tests then expect the backend to
     * hold exactly one OTP.
     */
    private fun otpScreen(): OtpConfirmLoginActivity2 {
        BackendServer.bindings["sim-1"] = BackendServer.Binding("sim-1", "b-1", "txn-1", "BIND 1")
        BackendServer.smsArrived(mobile, "BIND 1")
        val intent = Intent(app, OtpConfirmLoginActivity2::class.java).putExtra("otp_simbinding", true).putExtra("txn_id", "txn-1")
            .putExtra("mobile", mobile).putExtra("uuid", BackendServer.bindings["sim-1"]!!.uuid)
        return Robolectric.buildActivity(OtpConfirmLoginActivity2::class.java, intent).setup().get()
    }

    @Test
    fun theOtpScreenRefusesAWrongCodeAndLogsInWithTheReadOne() {
        val screen = otpScreen()
        val code = BackendServer.otps.values.single().code
        // The wrong code is always different from the real one: 2222 when the real code is 1111,
        // otherwise 1111.
        screen.findViewById<PinView>(R.id.pvOtp).setText(if (code == "1111") "2222" else "1111")
        waitUntil { screen.viewModel.loginResult.value is Resource.FailureState }
        assertTrue(BackendServer.users.isEmpty())
        assertFalse(screen.isFinishing)
        // The pin is cleared before the SMS is delivered, so the read code is what gets verified.
        screen.findViewById<PinView>(R.id.pvOtp).setText("")
        SmsRetriever.deliver(BackendServer.outbox[mobile]!!)
        waitUntil { screen.isFinishing }
        assertEquals("com.dorvavo.captain.websupport.activity.CaptainWebActivity", screen.started()!!.component!!.className)
        assertTrue(BackendServer.users.containsKey(PrefsStore.getString("login_token", "")))
    }

    @Test
    fun resendCountsDownThenSendsANewOtp() {
        val screen = otpScreen()
        val first = BackendServer.otps.keys.single()
        // After 2 s the label counts down with two digits, e.g. "Resend OTP in 28 secs". After 30
        // more seconds it offers "Resend OTP?".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(screen.text(R.id.tv_resend_otp).matches(Regex("Resend OTP in \\d\\d secs")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals("Resend OTP?", screen.text(R.id.tv_resend_otp))
        screen.findViewById<View>(R.id.tv_resend_otp).performClick()
        // A resend gives a new uuid. The backend counts one resend and keeps only the new OTP,
        // whose key is the screen's uuid.
        waitUntil { screen.viewModel.uuid != first }
        assertEquals(1, BackendServer.resends[mobile])
        assertEquals(BackendServer.otps.keys.single(), screen.viewModel.uuid)
        assertFalse(screen.loaderShown())
    }

    @Test
    fun failedOtpCallsHideTheLoaderAndShowTheError() {
        val screen = otpScreen()
        // Both verify and resend fail, so entering the right code still ends in a failure state
        // with the loader hidden.
        BackendServer.dropped += listOf("/api/app/auth/v2/otp/verify", "/api/app/auth/otp/resend")
        screen.findViewById<PinView>(R.id.pvOtp).setText(BackendServer.otps.values.single().code)
        waitUntil { screen.viewModel.loginResult.value is Resource.FailureState }
        assertFalse(screen.loaderShown())

        // The countdown is skipped so resend can be tapped. Its failure shows an alert, and after
        // the positive button is pressed and the looper idles, the loader must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        screen.findViewById<View>(R.id.tv_resend_otp).performClick()
        waitUntil { screen.viewModel.alertDialog.isShowing }
        screen.viewModel.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.loaderShown())
    }

    @Test
    fun theLoaderMeasuresItsHighlightInTheFontItDraws() {
        // The label carries exactly one FontTypefaceSpan. The span must give the same typeface
        // when measuring as when drawing, so highlighted text is measured in the font it is drawn
        // in.
        val loader = infowindow.MarkerInfoView(app).apply { setLabels(0, 9, "Verifying your number", "") }
        val text = loader.binding.titleText.text as android.text.Spanned
        val span = text.getSpans(0, text.length, FontTypefaceSpan::class.java).single()
        val measured = android.text.TextPaint().also { span.updateMeasureState(it) }
        val drawn = android.text.TextPaint().also { span.updateDrawState(it) }
        assertEquals(drawn.typeface, measured.typeface)
    }
}
