/*
 * Holds the phone number, txnId, uuid and source screen that the screen sets before use, and
 * exposes the LiveData for resend, verify and login results. Each public method starts a suspend
 * extension in viewModelScope, and that extension posts its outcome to the matching LiveData.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import auth.model.LoginData
import auth.model.OtpRequestBody
import auth.model.OtpResponse
import auth.repository.OtpServiceHolder
import kotlinx.coroutines.launch
import network.Resource

class OtpConfirmLoginViewModel(val otpRepository: OtpServiceHolder) : ViewModel() {
    var sourceScreen: String = ""

    var mobile: String = ""

    var txnId: String = ""

    var uuid: String = ""

    val resendResultSource = MutableLiveData<Resource<OtpResponse>>()
    val resendResult: MutableLiveData<Resource<OtpResponse>> = resendResultSource

    val verifyResultSource = MutableLiveData<Resource<LoginData>>()
    val verifyResult: MutableLiveData<Resource<LoginData>> = verifyResultSource

    val loginResultSource = MutableLiveData<Resource<LoginData>>()
    val loginResult: MutableLiveData<Resource<LoginData>> = loginResultSource

    val toastMessage = MutableLiveData<Resource<*>>()

    /** The screen's alert, made by the screen. */
    lateinit var alertDialog: AlertDialog

    /** SIM login: the code is sent with the OTP request's uuid and the binding's txn id. */
    fun verifyOtp(otp: String) {
        viewModelScope.launch { otpLogin(OtpRequestBody(uuid, otp, txnId)) }
    }

    fun login(otp: String) {
        // Calls the three-argument suspend verifyOtp, whose result goes to verifyResult, not
        // loginResult.
        viewModelScope.launch { verifyOtp(mobile, otp, uuid) }
    }

    fun resendOtp(simLogin: Boolean) {
        // Resolves to the suspend extension resendOtp(String), not to this method, because the
        // argument is a String.
        viewModelScope.launch { resendOtp(mobile) }
    }
}
