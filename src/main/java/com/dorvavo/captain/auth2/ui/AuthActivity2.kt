/*
 * Runs the phone-number sign-in screen, where the user types or picks a mobile number or chooses a
 * SIM from a list to sign in by SIM binding. onCreate binds the layout by hand, obtains
 * AuthViewModel and hands its LiveData to observer classes, which call back into public methods
 * here such as openOtpConfirmActivity, showSimBindingError and showOtpErrorSheet. The SIM list is
 * built by loadSimAdapter, which also runs when the SIM state receiver reports READY then LOADED.
 * A SIM binding moves on to OtpConfirmLoginActivity2 under REQ_CODE_CONFIRM. The view model's
 * isSimBindPending flag lets onStart resume that step, and a cancelled OTP screen cancels the
 * binding. Referral sign-ins lock the number field to the stored referee number.
 */
package com.dorvavo.captain.auth2.ui

import app.splash.ResultObserver
import app.ui.handlers.ActivityResultObserver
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
import app.common.RetryAction
import sim.SimOptionsAdapter
import auth.repository.ApiServiceHolder
import app.auth.apiResponseSuspendLambda
import app.auth.AuthViewModel
import app.auth.SimReceiverRegistrar
import app.auth.AuthStateObserver
import app.auth.PhoneNumberWatcher
import app.auth.ActivityResultHandler
import app.auth.SimPositionAction
import app.auth.SimCancelObserver
import app.auth.SimSmsObserver
import app.base.BaseLocationActivity
import app.ui.binding.SingleLayoutBinding
import app.ui.binding.LoaderFormBinding
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.horcrux.riddlediary.readotp.reader.OtpReader
import viewmodel.ViewModelFactory
import app.callbacks.ActionClickListener
import handlers.OtpRequestListener
import helpers.PhoneNumbers
import kotlinx.coroutines.launch
import auth.model.SimStatus
import loginerror.LoginErrorType
import loginerror.PopupDialog
import app.secureprefs.PrefsStore
import sim2.SimInfoReader
import sim2.SimStateReceiver

/**
 * Also acts as the editor action listener of the number field, so the keyboard's Done key can
 * submit the form.
 */
class AuthActivity2 : BaseLocationActivity(), TextView.OnEditorActionListener {

    /**
     * Assigned in onCreate; any method here that runs before that throws because the lateinit is
     * uninitialised.
     */
    lateinit var mBinding: LoaderFormBinding
    lateinit var viewModel: AuthViewModel
    private lateinit var adapterAuth: SimOptionsAdapter
    /**
     * Cleared by the error sheet's listener on dismiss and on any button click.
     */
    var bottomSheetShown = false
    var handler: Handler? = null
    var otpReader: OtpReader? = null

    // Rebuilds the SIM list once the SIM goes from READY to LOADED
    val simStateListener = SimStateReceiver { state: String? ->
        if (state == "READY") {
            isSimStateReady = true
        } else if (state == "LOADED" && isSimStateReady) {
            loadSimAdapter(this@AuthActivity2)
            isSimStateReady = false
        } else {
            // Any other state, including a LOADED that did not follow READY, clears the flag, so a
            // rebuild needs READY then LOADED back to back; e.g. READY, ABSENT, LOADED does not
            // rebuild the list.
            isSimStateReady = false
        }
    }
    /**
     * Declared after the listener, but the lambda reads it only when a state arrives, so the order
     * of initialisation does not matter.
     */
    private var isSimStateReady: Boolean = false

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; its results go to ActivityResultHandler(this, 0), not to
     * onActivityResult.
     */
    private val simPickerLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultHandler(this, 0)::onActivityResult
        )

    /**
     * Requires simStatus.uuid and viewModel.simInfo to be non-null, since either missing throws
     * NullPointerException through !!; the result returns to onActivityResult under
     * REQ_CODE_CONFIRM, where RESULT_CANCELED cancels the binding.
     */
    fun openOtpConfirmActivity(simStatus: SimStatus, simId: String) {
        hideLoader()
        // The binding is handed to the OTP screen; coming back must not reopen it.
        viewModel.isSimBindPending = false
        val navigator = activityNavigator
        val uuid = simStatus.uuid!!
        val txnId = viewModel.simInfo!!.txnId
        val mobile = viewModel.refereeNumber

        var destination: Intent = Intent(navigator.activity, OtpConfirmLoginActivity2::class.java)
        destination.putExtra("uuid", uuid)
        destination.putExtra("txn_id", txnId)
        destination.putExtra("otp_simbinding", true)
        destination.putExtra("mobile", mobile)
        navigator.activity.startActivityForResult(destination, REQ_CODE_CONFIRM)
    }

    /**
     * Hides formContainer, the container that showInputErrors makes visible.
     */
    fun hideErrorView() {
        mBinding.formContainer.setVisibility(View.GONE)
    }

    fun showSimBindingError() {
        AnalyticsManager.trackEventWithPayload("sign_in_with_sim_error_msg", "loaded", "sign_in_with_sim", "error_msg", "simbinding_failed")
        // The bind id is cleared before the form is reopened for typing a number.
        viewModel.simBindId = ""
        hideLoader()
        val title = getString(R.string.sim_binding_error_title)
        val subtitle = getString(R.string.sim_binding_error_subtitle)
        showInputErrors(title, subtitle)
        // Restores the number form: rows, footer and submit button visible, field emptied and
        // input listeners set again.
        mBinding.actionRow.setVisibility(View.VISIBLE)
        mBinding.footerContainer.setVisibility(View.VISIBLE)
        mBinding.submitButton.setVisibility(View.VISIBLE)
        mBinding.inputField.getText()?.clear()
        setupInputListeners()
        // The binding is cancelled through the view model only when SIM info exists and no OTP
        // step is pending; otherwise the loader is hidden again.
        if (viewModel.simInfo != null && !viewModel.isSimBindPending) {
            viewModel.viewModelScope.launch { viewModel.cancelSimBinding() }
        } else {
            hideLoader()
        }
    }

    fun setupInputListeners() {
        mBinding.inputField.setInputType(InputType.TYPE_CLASS_NUMBER)
        mBinding.inputField.setOnEditorActionListener(this)
        mBinding.inputField.addTextChangedListener(PhoneNumberWatcher(this@AuthActivity2))
        mBinding.submitButton.setOnClickListener(ActionClickListener(this@AuthActivity2, 2))
        // Focusing the field offers the phone hint picker, which showPhoneHint limits to an empty
        // field.
        mBinding.inputField.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) showPhoneHint() }
    }

    /** An empty field offers the phone numbers of the device to pick from. */
    private fun showPhoneHint() {
        if (!mBinding.inputField.text.isNullOrEmpty()) return
        val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        val pendingIntent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
        // The picker result goes to ActivityResultHandler(this, 0) through simPickerLauncher.
        simPickerLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
    }

    /**
     * Only IME_ACTION_DONE with an enabled submit button is consumed by returning true; a disabled
     * button or any other action returns false so the keyboard's default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mBinding.submitButton.isEnabled) {
                mBinding.submitButton.callOnClick()
                return true
            }
        }
        return false
    }

    /**
     * An empty title or message hides its text view instead of leaving a blank line, and the
     * container is shown in every case; e.g. showInputErrors("Error", "") shows only the title.
     */
    fun showInputErrors(title: String, message: String) {
        if (title.isNotEmpty()) {
            mBinding.titleText.setVisibility(View.VISIBLE)
        } else {
            mBinding.titleText.setVisibility(View.GONE)
        }
        mBinding.titleText.setText(title)
        if (message.isNotEmpty()) {
            mBinding.subtitleText.setVisibility(View.VISIBLE)
        } else {
            mBinding.subtitleText.setVisibility(View.GONE)
        }
        mBinding.subtitleText.setText(message)
        mBinding.formContainer.setVisibility(View.VISIBLE)
    }

    /**
     * Type, message and the SIM binding flag reach PopupDialog as bundle arguments; the flag
     * passed back to onButtonClicked, not the outer parameter, picks the follow-up.
     */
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

            override fun onButtonClicked(
                actionType: LoginErrorType,
                bottomSheet: PopupDialog,
                isSimBinding: Boolean
            ) {
                // Outside SIM binding, CONTINUE_PROMPT requests an OTP again for the number in the
                // field with the flag true; in SIM binding it reopens the form through
                // showSimBindingError. Other action types only close the sheet.
                if (!isSimBinding) {
                    if (actionType == LoginErrorType.CONTINUE_PROMPT) {
                        viewModel.requestOtp(mBinding.inputField.getText().toString(), true)
                    }
                } else {
                    if (actionType == LoginErrorType.CONTINUE_PROMPT) {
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

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground: a pending binding reopens the OTP screen when a
        // status is held, or only logs success_data_null when it is missing, leaving the flag set.
        if (viewModel.isSimBindPending) {
            val simStatus = viewModel.currentSimStatus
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
        // The view model's request code is checked first, so it wins over REQ_CODE_CONFIRM and 1
        // if it equals either.
        if (requestCode == viewModel.requestCode) {
            var autoFetchedMobile: String? = null
            // A valid picked number fills the field with the cursor at its end; a result other
            // than RESULT_OK focuses the field for manual entry.
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    val credential: Credential? =
                        intent.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    if (credential != null) {
                        val number: String? = credential.id
                        // Only "+91" numbers are accepted; a leading trunk zero is dropped first
                        if (PhoneNumbers.isValidNumber(number)) {
                            // Spaces and hyphens are stripped first: "+91 98765-43210" becomes
                            // "+919876543210" (13 chars) and then "9876543210", while
                            // "09876543210" loses its leading zero to "9876543210".
                            var cleaned = Regex("-").replace((number as String).replace(" ", ""), "")
                            if (cleaned.length == 11 && cleaned[0] == '0') {
                                cleaned = cleaned.substring(1)
                            }
                            // A number cut to 10 digits by the zero check above is used as it is.
                            if (cleaned.length > 11 && cleaned.startsWith("+91")) {
                                autoFetchedMobile = cleaned.replace("+91", "")
                            } else if (cleaned.length == 10) {
                                autoFetchedMobile = cleaned
                            }
                        }
                        // The stripped result is checked again; a failure discards it, so the
                        // field keeps its text.
                        if (!PhoneNumbers.isValidNumber(autoFetchedMobile)) {
                            autoFetchedMobile = null
                        }
                    }
                }
                if (autoFetchedMobile != null) {
                    mBinding.inputField.setText(autoFetchedMobile)
                    mBinding.inputField.setSelection(autoFetchedMobile.length)
                }
            } else {
                mBinding.inputField.requestFocus()
            }
        } else if (requestCode == REQ_CODE_CONFIRM && resultCode == RESULT_CANCELED) {
            // A cancelled OTP screen cancels the SIM binding through the view model, with the
            // loader shown while that runs.
            showLoader(0, 0, "", "")
            viewModel.viewModelScope.launch { viewModel.cancelSimBinding() }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Back from the permissions screen (RetryAction(this, 1)) with all granted: the
            // form and the SIM list are set up as onCreate would have.
            SimReceiverRegistrar(this).invoke()
        }
    }

    enum class LoginMethod {
        WHATSAPP, SIM, PHONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, and the root must be a LoaderContainerView for the cast
        // below.
        val view = layoutInflater.inflate(R.layout.activity_auth, null, false)

        // Fails the same way view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // missingView returns Nothing, so each elvis yields a non-null view, and a missing ID
        // stops onCreate with an exception naming the resource.
        val btnContinue = ViewBindings.findChildViewById<Button>(view, R.id.btnContinue) ?: missingView(R.id.btnContinue)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.errorDescription) ?: missingView(R.id.errorDescription)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.errorTitle) ?: missingView(R.id.errorTitle)
        val errorView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.errorView) ?: missingView(R.id.errorView)
        val etMobileNumber = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.etMobileNumber) ?: missingView(R.id.etMobileNumber)
        val includedView = ViewBindings.findChildViewById<View>(view, R.id.header) ?: missingView(R.id.header)
        // The binding returned by bind is discarded.
        SingleLayoutBinding.bind(includedView)
        // Lookups whose results are dropped still require those views to exist in the layout.
        ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missingView(R.id.icon)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageView2) ?: missingView(R.id.imageView2)
        val mobileView = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mobileView) ?: missingView(R.id.mobileView)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.mobile_view) ?: missingView(R.id.mobile_view)
        val orContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.or_container) ?: missingView(R.id.or_container)
        val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvAuthOptions) ?: missingView(R.id.rvAuthOptions)
        val footerRow = ViewBindings.findChildViewById<LinearLayout>(view, R.id.separator) ?: missingView(R.id.separator)
        ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missingView(R.id.title)
        ViewBindings.findChildViewById<TextView>(view, R.id.titleSignIn) ?: missingView(R.id.titleSignIn)
        ViewBindings.findChildViewById<CardView>(view, R.id.viewWhatsApp) ?: missingView(R.id.viewWhatsApp)

        // Throws ClassCastException if the layout's root is another view type.
        val root = view as LoaderContainerView
        mBinding = LoaderFormBinding(
            root, btnContinue, titleText, subtitleText, errorView,
            etMobileNumber, mobileView, orContainer, itemList, footerRow
        )
        setContentView(root)
        // ViewModelProvider keeps the same AuthViewModel across configuration changes, so flags
        // such as isSimBindPending outlive a rotation.
        viewModel = ViewModelProvider(this, ViewModelFactory(ApiServiceHolder())).get(
            AuthViewModel::class.java
        )

        AnalyticsManager.trackEventWithPayload(
            "sign_in_enter_your_phone_number",
            "loaded",
            "login_page"
        )

        // These observers follow this activity's lifecycle, so they receive updates only while it
        // is started and are removed on destroy.
        viewModel.simBindResult.observe(this@AuthActivity2, SimSmsObserver(this))
        viewModel.session.observe(this@AuthActivity2, SimCancelObserver(this))
        viewModel.simStatus.observe(this@AuthActivity2, AuthStateObserver(this))
        // apiResponseSuspendLambda runs in lifecycleScope and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = apiResponseSuspendLambda)

        viewModel.otpLogin.observe(
            this,
            OtpRequestListener(this, 1)
        )
        viewModel.verifyOtp.observe(
            this,
            ActivityResultObserver(this, 1)
        )
        viewModel.referral.observe(this, ResultObserver(this, 1))
        // Both actions go to the base class; a RESULT_OK under request code 1 runs
        // SimReceiverRegistrar again in onActivityResult.
        runIfLocationReady(
            SimReceiverRegistrar(this),
            RetryAction(this, 1)
        )

        // For a referral, the number comes from referee_number (empty if absent) and is locked
        // with an icon, and submit is enabled without typing; INVISIBLE keeps the hidden rows'
        // space in the layout.
        if (PrefsStore.getBoolean("is_referral")) {
            val mobileNumber = PrefsStore.getString("referee_number", "")
            mBinding.inputField.setText(mobileNumber)
            mBinding.inputField.setEnabled(false)
            mBinding.inputField.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, R.drawable.ic_referral_lock),
                null
            )
            mBinding.submitButton.setEnabled(true)
            mBinding.actionRow.setVisibility(View.INVISIBLE)
            mBinding.footerRow.setVisibility(View.INVISIBLE)
            mBinding.itemList.setVisibility(View.INVISIBLE)
        } else {
            // Otherwise the field is editable, the lock icon is cleared and the rows are shown.
            mBinding.inputField.setEnabled(true)
            mBinding.inputField.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            mBinding.actionRow.setVisibility(View.VISIBLE)
            mBinding.itemList.setVisibility(View.VISIBLE)
            mBinding.footerRow.setVisibility(View.VISIBLE)
        }
    }

    companion object {
        /**
         * Must differ from viewModel.requestCode and 1 for the branches of onActivityResult to be
         * told apart.
         */
        private const val REQ_CODE_CONFIRM = 1501

        @JvmStatic
        fun loadSimAdapter(authActivity: AuthActivity2) {
            val simInfos = SimInfoReader.readSimInfos(CaptainApplication.context)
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
