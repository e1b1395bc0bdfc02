package com.dorvavo.captain.auth2.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import actions.UpdateReferralData
import sim.SimOptionsAdapter
import auth.repository.ApiServiceHolder
import auth.AuthStartup
import app.auth.AuthViewModel
import auth.FetchReferralData
import auth.OnSimStateChanged
import auth.OtpStatusObserver
import app.auth.PhoneNumberWatcher
import auth.SimPickerCallback
import app.auth.SimPositionAction
import auth.SmsListener
import app.base.BaseLocationActivity
import binding.IncludedLayoutBinding
import app.ui.binding.LoaderFormBinding
import callbacks.PhoneNumberVerificationObserver
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.horcrux.riddlediary.readotp.reader.OtpReader
import factory.ViewModelFactory
import handlers.OtpRequestListener
import handlers.PhoneSubmitButtonClickListener
import helpers.AppContextHolder
import kotlinx.coroutines.launch
import model.SimStatus
import observers.OtpConfirmationListener
import popup.PopupAction
import popup.PopupDialog
import prefs.SessionHelpers
import sim2.SimInfoReader
import sim2.SimStateReceiver
import utils.PhoneActivityUtils

class AuthActivity2 : BaseLocationActivity(), TextView.OnEditorActionListener {

    private lateinit var mBinding: LoaderFormBinding
    private lateinit var viewModel: AuthViewModel
    private lateinit var adapterAuth: SimOptionsAdapter
    private var bottomSheetShown = false
    private var handler: Handler? = null
    private var otpReader: OtpReader? = null
    private val phoneSubmissionObserver by lazy { LoaderResendButton(this) }

    // Rebuilds the SIM list once the SIM goes from READY to LOADED
    private val _simStateReceiver = SimStateReceiver { state: String ->
        if (state == "READY") {
            isSimStateReady = true
        } else if (state == "LOADED" && isSimStateReady) {
            loadSimAdapter(this@AuthActivity2)
            // Cleared after rebuilding so a later LOADED needs a fresh READY before the list is
            // rebuilt again.
            isSimStateReady = false
        } else {
            // Any other state between READY and LOADED breaks the pair, so only READY directly
            // followed by LOADED rebuilds the list.
            isSimStateReady = false
        }
    }
    /**
     * Read only when the receiver fires after construction, so declaring it below the receiver is
     * fine.
     */
    private var isSimStateReady: Boolean = false

    /**
     * Registered as a property initializer because AndroidX requires registration before the
     * activity reaches STARTED.
     */
    private val simPickerLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            SimPickerCallback(this, 0)
        )

    /**
     * Requires simStatus.uuid and viewModel.simInfo to be non-null; the !! operators throw
     * otherwise.
     */
    fun openOtpConfirmActivity(simStatus: SimStatus, simId: String) {
        hideLoader()
        val navigator = navigator()
        val uuid = simStatus.uuid!!
        val txn_id = viewModel.simInfo!!.txnId
        val mobile = viewModel.refereeNumber

        var destination: Intent = Intent(navigator.activity, OtpConfirmLoginActivity2::class.java)
        destination.putExtra("uuid", uuid)
        destination.putExtra("txn_id", txn_id)
        destination.putExtra("otp_simbinding", true)
        destination.putExtra("mobile", mobile)
        // A RESULT_CANCELED reply for REQ_CODE_CONFIRM cancels the SIM binding in
        // onActivityResult.
        navigator.activity.startActivityForResult(destination, REQ_CODE_CONFIRM)
    }

    fun hideErrorView() {
        mBinding.errorView.setVisibility(View.GONE)
    }

    fun showSimBindingError() {
        AnalyticsManager.trackEventWithPayload("sign_in_with_sim_error_msg", "loaded", "sign_in_with_sim", "error_msg", "simbinding_failed")
        viewModel.simBindId = ""
        hideLoader()
        val title = getString(2131820833)
        val subtitle = getString(2131820830)
        showError(title, subtitle)
        mBinding.orContainer.setVisibility(View.VISIBLE)
        mBinding.mobileView.setVisibility(View.VISIBLE)
        mBinding.btnContinue.setVisibility(View.VISIBLE)
        mBinding.etMobileNumber.getText()?.clear()
        setupInputListeners()
        // Cancels only when SIM info exists and no binding is pending; otherwise just the loader
        // is hidden.
        if (viewModel.simInfo != null && !viewModel.isSimBindPending) {
            viewModel.viewModelScope.launch { viewModel.cancelSimBinding() }
        } else {
            hideLoader()
        }
    }

    fun setupInputListeners() {
        mBinding.etMobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER)
        mBinding.etMobileNumber.setOnEditorActionListener(this)
        (mBinding.etMobileNumber as TextView).addTextChangedListener(PhoneNumberWatcher(this@AuthActivity2))
        mBinding.btnContinue.setOnClickListener(PhoneSubmitButtonClickListener(this@AuthActivity2, 2))
        mBinding.etMobileNumber.setOnFocusChangeListener(com.google.android.material.datepicker.c_2(this@AuthActivity2, 1))
        PhoneActivityUtils.setStatusBarColor(mBinding.mobileView)
        PhoneActivityUtils.setStatusBarColor(mBinding.btnContinue)
    }

    /**
     * Done submits the form only while Continue is enabled; returning false otherwise leaves the
     * action to default IME handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mBinding.btnContinue.isEnabled) {
                mBinding.btnContinue.callOnClick()
                return true
            }
        }
        return false
    }

    /**
     * An empty title or error hides its text view; the error container is shown either way.
     */
    fun showError(title: String, error: String) {
        if (title.isNotEmpty()) {
            mBinding.titleText.setVisibility(View.VISIBLE)
        } else {
            mBinding.titleText.setVisibility(View.GONE)
        }
        mBinding.titleText.setText(title)
        if (error.isNotEmpty()) {
            mBinding.subtitleText.setVisibility(View.VISIBLE)
        } else {
            mBinding.subtitleText.setVisibility(View.GONE)
        }
        mBinding.subtitleText.setText(error)
        mBinding.errorView.setVisibility(View.VISIBLE)
    }

    fun showOtpErrorSheet(message: String, type: String, isSimBinding: Boolean) {
        val popupDialog = PopupDialog()
        val args = Bundle()
        args.putString("ARG_BOTTOM_SHEET_TYPE", type)
        args.putString("ARG_BOTTOM_SHEET_MESSAGE", message)
        args.putBoolean("ARG_BOTTOM_SHEET_IS_SIM_BINDING", isSimBinding)
        popupDialog.setArguments(args)
        popupDialog.listener = object : PopupDialog.PopupListener {
            override fun onDismiss(bottomSheet: PopupDialog) {
                bottomSheetShown = false
            }

            override fun onButtonClick(
                actionType: PopupAction,
                bottomSheet: PopupDialog,
                isSimBinding: Boolean
            ) {
                // Branches on the isSimBinding passed to the callback, which shadows the method
                // parameter.
                if (!isSimBinding) {
                    if (actionType == PopupAction.CONTINUE_PROMPT) {
                        viewModel.requestOtp(mBinding.etMobileNumber.getText().toString(), true)
                    }
                } else {
                    if (actionType == PopupAction.CONTINUE_PROMPT) {
                        // A SIM-binding failure falls back to the manual phone-number form.
                        lifecycleScope.launch { showSimBindingError() }
                    }
                }
                bottomSheetShown = false
                bottomSheet.dismiss()
            }
        }
        popupDialog.show(
            supportFragmentManager,
            "otpErrorBottomSheet"
        )
    }

    /**
     * Runs on every start, including a return from another activity, so a pending binding reopens
     * the OTP screen each time it is still pending. If simStatus is null only an analytics event
     * is logged.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.isSimBindPending) {
            val simStatus = viewModel.simStatus
            if (simStatus != null) {
                openOtpConfirmActivity(simStatus, viewModel.simBindId)
            } else {
                AnalyticsManager.trackScreenEvent(
                    "onboarding",
                    "loaded",
                    "sign_in_with_sim",
                    "success_data_null"
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == viewModel.requestCode) {
            var autoFetchedMobile: String? = null
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    val credential: Credential? =
                        intent.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    if (credential != null) {
                        val number: String? = credential.id
                        // Only "+91" numbers are accepted; a leading trunk zero is dropped first
                        if (AppContextHolder.isValidNumber(number)) {
                            // Spaces and hyphens are stripped first, so "+91 90000-00000" becomes
                            // "+919000000000" (13 chars) and then "9000000000".
                            var cleaned = Regex("-").replace((number as String).replace(" ", ""), "")
                            if (cleaned.length == 11 && cleaned[0] == '0') {
                                cleaned = cleaned.substring(1)
                            }
                            // Only this branch assigns autoFetchedMobile. A number cut to 10
                            // digits by the zero check above is neither longer than 11 nor
                            // "+91"-prefixed, so it is not used.
                            if (cleaned.length > 11 && cleaned.startsWith("+91")) {
                                autoFetchedMobile = cleaned.replace("+91", "")
                            }
                        }
                        // The stripped number is validated again; anything that fails leaves the
                        // field untouched.
                        if (!AppContextHolder.isValidNumber(autoFetchedMobile)) {
                            autoFetchedMobile = null
                        }
                    }
                }
                if (autoFetchedMobile != null) {
                    mBinding.etMobileNumber.setText(autoFetchedMobile)
                    mBinding.etMobileNumber.setSelection(autoFetchedMobile.length)
                }
            } else {
                // Without a picked number the field gets focus for manual entry.
                mBinding.etMobileNumber.requestFocus()
            }
        } else if (requestCode == REQ_CODE_CONFIRM && resultCode == RESULT_CANCELED) {
            // The user backed out of the OTP screen, so the pending SIM binding is cancelled
            // behind a loader.
            showLoader(0, 0, "", "")
            viewModel.viewModelScope.launch { viewModel.cancelSimBinding() }
        }
    }

    enum class LoginMethod {
        WHATSAPP, SIM, PHONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built by hand; each required child is checked and a missing one throws
        // with its resource name.
        val view = layoutInflater.inflate(2131492892, null, false)

        // Fails the same way view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnContinue = ViewBindings.findChildViewById<Button>(view, 2131296383) ?: missingView(2131296383)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131296544) ?: missingView(2131296544)
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131296545) ?: missingView(2131296545)
        val errorView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296546) ?: missingView(2131296546)
        val etMobileNumber = ViewBindings.findChildViewById<TextInputEditText>(view, 2131296553) ?: missingView(2131296553)
        val includedView = ViewBindings.findChildViewById<View>(view, 2131296628) ?: missingView(2131296628)
        // The binding result is discarded; the call only verifies the included layout.
        IncludedLayoutBinding.bind(includedView)
        // Lookups whose result is unused still enforce that the view exists.
        ViewBindings.findChildViewById<ImageView>(view, androidx.loader.R.id.icon) ?: missingView(androidx.loader.R.id.icon)
        ViewBindings.findChildViewById<ImageView>(view, 2131296666) ?: missingView(2131296666)
        val mobileView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296786) ?: missingView(2131296786)
        ViewBindings.findChildViewById<TextInputLayout>(view, 2131296788) ?: missingView(2131296788)
        val orContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131296869) ?: missingView(2131296869)
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, 2131296924) ?: missingView(2131296924)
        val footerRow = ViewBindings.findChildViewById<LinearLayout>(view, 2131296954) ?: missingView(2131296954)
        ViewBindings.findChildViewById<TextView>(view, androidx.loader.R.id.title) ?: missingView(androidx.loader.R.id.title)
        ViewBindings.findChildViewById<TextView>(view, 2131297077) ?: missingView(2131297077)
        ViewBindings.findChildViewById<CardView>(view, 2131297118) ?: missingView(2131297118)

        // Throws ClassCastException unless the layout root is a LoaderContainerView.
        val root = view as LoaderContainerView
        mBinding = LoaderFormBinding(
            root, btnContinue, subtitleText, titleText, errorView,
            etMobileNumber, mobileView, orContainer, itemList, footerRow
        )
        setContentView(root)
        // ViewModelProvider returns the same AuthViewModel across configuration changes, so
        // isSimBindPending and the SIM state survive rotation.
        viewModel = ViewModelProvider(this, ViewModelFactory(ApiServiceHolder())).get(
            AuthViewModel::class.java
        )

        AnalyticsManager.trackEventWithPayload(
            "sign_in_enter_your_phone_number",
            "loaded",
            "login_page"
        )

        viewModel.simStatus2.observe(this@AuthActivity2, OnSimStateChanged(this))
        viewModel.session.observe(this@AuthActivity2, SmsListener(this))
        viewModel.otpStatus.observe(this@AuthActivity2, OtpStatusObserver(this))
        lifecycleScope.launch { AuthStartup.prepare() }

        viewModel.otpLogin.observe(
            this,
            OtpRequestListener(this, 1)
        )
        viewModel.verifyOtp.observe(
            this,
            OtpConfirmationListener(this, 1)
        )
        viewModel.referral.observe(this, PhoneNumberVerificationObserver(this, 1))
        runIfLocationReady(
            FetchReferralData(this),
            UpdateReferralData(this, 1)
        )

        // Referral flow: the stored referee number is prefilled and locked, and Continue is
        // enabled without typing. The other sign-in options are hidden with INVISIBLE so the
        // layout keeps its space.
        if (SessionHelpers.readBoolean("is_referral")) {
            val mobileNumber = SessionHelpers.readValue("referee_number", "")
            mBinding.etMobileNumber.setText(mobileNumber)
            mBinding.etMobileNumber.setEnabled(false)
            mBinding.etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, 2131165453),
                null
            )
            mBinding.btnContinue.setEnabled(true)
            mBinding.orContainer.setVisibility(View.INVISIBLE)
            mBinding.footerRow.setVisibility(View.INVISIBLE)
            mBinding.itemList.setVisibility(View.INVISIBLE)
        } else {
            // Every view touched by the referral branch is reset here too.
            mBinding.etMobileNumber.setEnabled(true)
            mBinding.etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            mBinding.orContainer.setVisibility(View.VISIBLE)
            mBinding.itemList.setVisibility(View.VISIBLE)
            mBinding.footerRow.setVisibility(View.VISIBLE)
        }
    }

    companion object {
        /**
         * Must differ from viewModel.requestCode, which onActivityResult checks first.
         */
        private const val REQ_CODE_CONFIRM = 1501

        @JvmStatic
        fun loadSimAdapter(authActivity: AuthActivity2) {
            val simInfos = SimInfoReader.readSimInfos(CaptainApplication.appContext())
            // With no SIM info the list is left untouched and adapterAuth stays uninitialized.
            if (!simInfos.isEmpty()) {
                authActivity.adapterAuth =
                    SimOptionsAdapter(SimPositionAction(authActivity, simInfos), simInfos)
                val layoutManager = LinearLayoutManager(authActivity)
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
                authActivity.mBinding.itemList.setAdapter(authActivity.adapterAuth)
                authActivity.mBinding.itemList.setVisibility(View.VISIBLE)
                authActivity.mBinding.itemList.setLayoutManager(layoutManager)
            }
        }
    }
}
