package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.LoginData
import model.OtpResponse
import auth.repository.OtpServiceHolder
import result.Resource

class OtpConfirmLoginViewModel(val otpRepository: OtpServiceHolder) : ViewModel() {
    /**
     * All four fields start empty and are sent as they are unless a caller sets them first.
     */
    var sourceScreen: String = ""

    var countryCode: String = ""

    var deviceId: String = ""

    var mobileNumber: String = ""

    val resendResultSource = MutableLiveData<Resource<OtpResponse>>()
    /**
     * The same object as resendResultSource, so callers holding resendResult can also post to it.
     */
    val resendResult: MutableLiveData<Resource<OtpResponse>> = resendResultSource

    val verifyResultSource = MutableLiveData<Resource<LoginData>>()
    val verifyResult: MutableLiveData<Resource<LoginData>> = verifyResultSource

    val loginResultSource = MutableLiveData<Resource<LoginData>>()
    val loginResult: MutableLiveData<Resource<LoginData>> = loginResultSource

    val toastMessage = MutableLiveData<Any>()
}
