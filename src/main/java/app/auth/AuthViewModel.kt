/*
 * Drives the login screens: it requests an OTP, starts SIM binding, polls the SIM binding status
 * and hands OTP verification to VerifyOtpWork. Each network action maps its ApiResult through
 * ResponseHandler and posts the outcome to a MutableLiveData, which screens observe through a
 * read-only LiveData. The Work classes in this package post directly into this class's public
 * MutableLiveData and read its fields, so those stay public. startPolling does nothing unless
 * simInfo has been set and isCollecting is still false.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.response.ResponseHandler
import network.ApiResult
import api.state.OtpState
import network.Resource
import app.callbacks.MiscUtils
import app.secureprefs.PrefsStore
import auth.repository.ApiServiceHolder
import auth.repository.checkSimbindingStatus
import auth.repository.requestOtp
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import auth.model.LoginData
import auth.model.OtpResponse
import auth.model.SimBindInfo
import auth.model.SimBindRequest
import auth.model.SimStatus

class AuthViewModel (
    val authRepository : ApiServiceHolder,
) : ViewModel() {

    val requestCode = 1099
    /**
     * Public so InitSimBindWork can post the loading, result and failure states to it.
     */
    val simBindResultData = MutableLiveData<Resource<SimBindInfo>>()
    val simBindResult: LiveData<Resource<SimBindInfo>> get() = simBindResultData

    private val simStatusData = MutableLiveData<OtpState<SimStatus>>()
    val simStatus: LiveData<OtpState<SimStatus>> get() = simStatusData

    val sessionData: MutableLiveData<Resource<Void>> = MutableLiveData()
    val session: LiveData<Resource<Void>> = sessionData

    private val otpLoginData: MutableLiveData<OtpState<OtpResponse>> = MutableLiveData()
    val otpLogin : LiveData<OtpState<OtpResponse>> = otpLoginData

    /**
     * Written by VerifyOtpWork after the login OTP call returns.
     */
    val verifyOtpData: MutableLiveData<Resource<LoginData>> = MutableLiveData()
    val verifyOtp: LiveData<Resource<LoginData>> = verifyOtpData

    /**
     * Written by ReferralInfoWork, and only when its call succeeds.
     */
    val referralData: MutableLiveData<Resource<Any>> = MutableLiveData()
    val referral: LiveData<Resource<Any>> = referralData

    /**
     * Set by requestOtp to the number the OTP was sent to; ReferralInfoWork later saves and sends
     * this value.
     */
    var refereeNumber = ""
    /**
     * Keeps startPolling from starting a second collection; it is set to true just before polling
     * begins.
     */
    var isCollecting = false
    var simInfo: SimBindInfo? = null
    var currentSimStatus: SimStatus? = null
    var simBindId = ""
    var isSimBindPending = false
    var otpUuid: String = ""

    init {
        // Runs on every creation of this ViewModel, before any request is made.
        PrefsStore.putBoolean("analytics_profile_login", true)
    }

    /**
     * Suspends until the polling flow ends, so the caller waits up to about 30 seconds; postValue
     * is used because collection can run off the main thread, as it does when
     * CheckSimBindStatusWork runs it on Dispatchers.IO.
     */
    suspend fun startPolling(isResend: Boolean) {
        if (simInfo == null || isCollecting) return
        isCollecting = true

        pollSimBindStatus(isResend)
            .collect { status ->
                simStatusData.postValue(status)
            }
    }

    // Polls the SIM binding status until it is complete or 30 seconds have passed.
    private fun pollSimBindStatus(isResend: Boolean): Flow<OtpState<SimStatus>> = flow {
        val timeout = 30_000L

        // Read once, so a later change to simInfo does not change the id being polled; a null id
        // is sent as an empty string.
        val requestSimId = simInfo?.simId
        val startTime = System.currentTimeMillis()

        // Elapsed time includes the call itself: if each status call takes 500 ms, a round takes
        // about 1.5 s, so roughly 20 calls happen before the 30 s limit.
        while (System.currentTimeMillis() - startTime <= timeout) {
            when (val result = authRepository.checkSimbindingStatus(requestSimId ?: "", isResend)) {
                is ApiResult.ApiSuccess -> {
                    val state = ResponseHandler.handleResponseWithErrorType(result.response)
                    // Every parsed state is emitted, including incomplete and error states, so
                    // observers see each round.
                    emit(state)

                    if (state is OtpState.OtpSuccess && state.data?.isComplete == true) {
                        return@flow
                    }
                }

                is ApiResult.ApiFailure -> {
                    // A transport failure emits nothing, and polling goes on after the delay.
                    MiscUtils.logError("CheckSimStatus Result Exception")
                }
            }
            delay(1_000)
        }
        // Reached only on timeout: the bind id is cleared and an error state without a message
        // is emitted.
        simBindId = ""
        emit(
            OtpState.ErrorViewState(errorMsg = null)
        )
        MiscUtils.logError("Check Status polling complete")
    }

    fun requestOtp(mobileNumber : String, shouldShowChooser: Boolean) {
        // Stored before the call, whatever its outcome.
        refereeNumber = mobileNumber
        AnalyticsManager.trackEventWithPayload("otp_login", "click", "login_page")
        // Runs on the IO dispatcher, so results reach otpLogin through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            when(val result = authRepository.requestOtp(mobileNumber, shouldShowChooser)) {
                is ApiResult.ApiSuccess -> {
                    val otpState = ResponseHandler.handleResponseWithErrorType(result.response)
                    otpLoginData.postValue(otpState)
                }
                is ApiResult.ApiFailure -> {
                    // A failure is logged and posted, so otpLogin observers hide the loader.
                    MiscUtils.logError("Auth Result Exception")
                    otpLoginData.postValue(OtpState.ErrorViewState(result.e.message))
                }
            }
        }
    }

    fun initSimBind(simId: String, request: SimBindRequest) {
        // viewModelScope ties each launched job to this ViewModel, so the job is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch { InitSimBindWork(this@AuthViewModel, simId, request).execute() }
    }

    fun checkSimBindStatus() {
        viewModelScope.launch { CheckSimBindStatusWork(this@AuthViewModel).execute() }
    }

    suspend fun cancelSimBinding() = CancelSimbindSuspendLambda(this).cancelSimbind()

    fun verifyOtp(mobile: String, uuid: String, otp: String) {
        viewModelScope.launch { VerifyOtpWork(this@AuthViewModel, mobile, uuid, otp).execute() }
    }
}
