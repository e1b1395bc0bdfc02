/*
 * Runs the OTP entry screen. It reads the mobile, the uuid and, for SIM sign-in, a transaction id
 * from the launching intent into the view model, then sends the entered code to verifyOtp or to
 * login depending on the SIM flag. A code can arrive by typing, by the submit button, by the
 * pin-complete callback or by an OtpReader that fills the PIN view. OtpResendTimer works on this
 * activity's binding and fields and keeps the resend link disabled for 30 seconds, while the
 * resend observer refreshes the uuid and restarts the reader and timer.
 */
package com.dorvavo.captain.auth2.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.auth.OtpConfirmLoginObserver
import app.auth.OtpConfirmLoginViewModel
import app.auth.OtpDetailsObserver
import app.auth.otpLoginResultObserver
import app.base.BaseLocationActivity
import app.ui.binding.PinEntryBinding
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.views.PinView
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView
import com.horcrux.riddlediary.readotp.models.OtpResult
import com.horcrux.riddlediary.readotp.reader.OtpReader
import app.navigation.ActivityNavigator
import network.Resource
import lorlelia.PinCompleteCallback
import auth.repository.OtpServiceHolder
import app.secureprefs.PrefsStore
import viewmodel.ViewModelFactory

class OtpConfirmLoginActivity2 : BaseLocationActivity(), PinCompleteCallback {

    /**
     * Set in onCreate; OtpResendTimer reads and writes its subtitle text directly.
     */
    lateinit var binding: PinEntryBinding
    lateinit var viewModel: OtpConfirmLoginViewModel

    /**
     * True when the intent's otp_simbinding extra is set; it chooses verifyOtp over login and is
     * passed to resendOtp.
     */
    var simLogin = false

    /**
     * Zero-padded seconds left, written by OtpResendTimer on each tick.
     */
    var resendSecondsText: String? = null

    /**
     * Released and replaced on every startOtpReader call.
     */
    var otpReader: OtpReader? = null

    /**
     * Created on the first startResendTimer call and cancelled in onDestroy.
     */
    private val resendTimer: OtpResendTimer by lazy {
        OtpResendTimer(this)
    }

    val navigator: Lazy<ActivityNavigator> = lazy {
        ActivityNavigator(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the layout by hand, failing on any missing view
        val view = layoutInflater.inflate(R.layout.activity_otp_confirm_login, null, false)
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_continue)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_continue))
        val pinView = ViewBindings.findChildViewById<PinView>(view, R.id.pvOtp)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pvOtp))
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.sent_mobile_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.sent_mobile_title))
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_resend_otp)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_resend_otp))
        // This view and walk_powered_by are looked up only to fail early; their results are
        // discarded.
        ViewBindings.findChildViewById<TextView>(view, R.id.verify_otp_title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.verify_otp_title))
        val includedLayout = ViewBindings.findChildViewById<View>(view, R.id.walk_powered_by_section)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.walk_powered_by_section))
        ViewBindings.findChildViewById<TextView>(includedLayout, R.id.walk_powered_by)
            ?: throw NullPointerException("Missing required view with ID: " + includedLayout.resources.getResourceName(R.id.walk_powered_by))
        // The root view must itself be a LoaderContainerView, otherwise this cast throws
        // ClassCastException.
        val loaderContainer = view as LoaderContainerView
        binding = PinEntryBinding(loaderContainer, submitButton, pinView, titleText, subtitleText)
        setContentView(loaderContainer)

        viewModel = ViewModelProvider(this,
            ViewModelFactory(OtpServiceHolder()))[OtpConfirmLoginViewModel::class.java]
        // A fresh dialog is stored on the view model at every onCreate, so later alerts use this
        // activity as their context.
        viewModel.alertDialog = AlertDialog.Builder(this).create()

        // Started before the intent is read; the second call at the end of setup releases this
        // reader and creates another.
        startOtpReader(this)

        // A missing intent or extra counts as a non-SIM login.
        simLogin = intent?.getBooleanExtra("otp_simbinding", false) ?: false

        // A missing extra finishes the screen, the observers are still registered
        run setup@{
            if (simLogin) {
                val txnId = intent?.getStringExtra("txn_id") ?: run {
                    finish()
                    return@setup
                }
                viewModel.txnId = txnId
                viewModel.sourceScreen = "sign_with_sim"
            } else {
                viewModel.sourceScreen = "sign_non_sim"
            }

            val mobile = intent?.getStringExtra("mobile") ?: run {
                finish()
                return@setup
            }
            viewModel.mobile = mobile
            // Stored with a fixed prefix, so mobile 9876543210 is saved as 919876543210.
            PrefsStore.putString("phone", "91${viewModel.mobile}")
            val uuid = intent?.getStringExtra("uuid") ?: run {
                finish()
                return@setup
            }
            viewModel.uuid = uuid

            binding.titleText.text = "OTP sent to your Mobile Number \n" +viewModel.mobile

            // Registers this activity for onComplete, which clicks the submit button.
            binding.pinView.setListener(this)

            // Filling the PIN and tapping submit send the same text down the same branch; the
            // listener hears every change and sends only once all boxes are filled.
            binding.pinView.setOnPinFilledListener { filled ->
                if (filled) {
                    startLoader()
                    val otp = binding.pinView.getText()
                    if (simLogin)  viewModel.verifyOtp(otp) else viewModel.login(otp)
                }
            }

            // Sends the current PIN text down the verify-or-login branch whether or not every box
            // is filled.
            binding.submitButton.setOnClickListener {
                startLoader()
                val otp = binding.pinView.getText()
                if (simLogin)  viewModel.verifyOtp(otp) else viewModel.login(otp)
            }

            // startResendTimer turns clicks off right after this; OtpResendTimer turns them back
            // on after 30 seconds with a listener that does the same thing.
            binding.subtitleText.setOnClickListener {
                startLoader()
                viewModel.resendOtp(simLogin)
            }

            startOtpReader(this)
            startResendTimer()
        }
        observers()
    }

    /**
     * Routes through the submit button's listener so the same verify-or-login branch runs.
     */
    override fun onComplete() {
        binding.submitButton.callOnClick()
    }

    fun startOtpReader(activity: AppCompatActivity) {
        // The previous reader is released before the field is replaced, so no reader is dropped
        // while still unreleased.
        otpReader?.release()
        otpReader = OtpReader(activity, ::onOtpReadCompleted)
    }

    private fun onOtpReadCompleted(result: OtpResult) {
        // The read code fills every box, and the PIN-filled listener submits it, once.
        binding.pinView.setText(result.otp)
    }

    fun startResendTimer() {
        // The link stays unclickable until the timer's onFinish.
        binding.subtitleText.isClickable = false
        resendTimer.start()
    }

    override fun onDestroy() {
        // Stops pending ticks so the timer does not write to views of a destroyed activity.
        resendTimer.cancel()
        super.onDestroy()
    }

    private fun observers() {
        // On failure the Retry action only closes the dialog and hides the loader; a resent OTP
        // keeps its new uuid and restarts the reader and timer; loading keeps the loader.
        viewModel.resendResult.observe(this) {
            if (it is Resource.FailureState) showErrorAlert(
                title = "Problem in resending OTP",
                message = "Try again"
            ) {
                dismissModals()
                hideLoader()
            } else if (it is Resource.SuccessState) {
                hideLoader()
                // A null uuid in the response keeps the previous one.
                it.data.uuid?.let { uuid -> viewModel.uuid = uuid }
                startOtpReader(this)
                startResendTimer()
            }
        }
        // The other three results are handed to separate observer objects.
        viewModel.toastMessage.observe(this, OtpConfirmLoginObserver(this))
        viewModel.verifyResult.observe(this, OtpDetailsObserver(this))
        viewModel.loginResult.observe(this, otpLoginResultObserver())
    }

    fun startLoader() {
        showLoader(0, 0, "", "")
    }

    private fun dismissModals() {
        // Dismisses only when showing, so a closed dialog is left untouched.
        if (viewModel.alertDialog.isShowing) viewModel.alertDialog.dismiss()
    }

    /**
     * crossinline lets block run inside the dialog's listener lambda, which is called later, and
     * rules out returning from the caller inside it.
     */
    private inline fun showErrorAlert(
        title: String,
        message: String,
        crossinline block: () -> Unit
    ) {
        // Reuses the view model's single dialog, with Retry as the button label.
        AppAlerts.showAlertDialog(
            this,
            title,
            message,
            viewModel.alertDialog,
            "Retry"
        ) { block() }
    }

    companion object {
        const val defaultValue = 0
    }
}
