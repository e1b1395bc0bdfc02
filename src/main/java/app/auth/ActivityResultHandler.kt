/*
 * Routes an activity result to one of two flows chosen by callbackType. A value of 0 fills the
 * login activity's phone field from a picked Credential, and any other value handles a file-picker
 * result for the web support handler. Each flow casts the result and target to the types it
 * expects, so a mismatched pairing throws ClassCastException. In the file flow, a picked uri is
 * read off the main thread and its outcome goes to FileResultCallback or FileErrorCallback, while
 * a missing uri sends a failure script to the page.
 */
package app.auth

import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.setup.Logger
import io.reactivex.rxkotlin.addTo
import app.webbridge.FileErrorCallback
import app.webbridge.FileResultCallback
import app.webbridge.UriFileReader
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.google.android.gms.auth.api.credentials.Credential
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import payment.FileResult
import payment.FileType

/**
 * Generic activity result callback
 */
class ActivityResultHandler(private val target: Any, private val callbackType: Int) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        when (callbackType) {
            0 -> { // AuthActivity2 credential selection
                val activityResult = result as ActivityResult
                val activity = target as AuthActivity2
                val credential = activityResult.data?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                // A null credential, a null id or an empty id leaves the field unchanged.
                if (credential?.id?.isNotEmpty() == true) {
                    var phone = credential.id
                    // A null from normalizePhone becomes an empty string, so the field can end up
                    // cleared.
                    phone = AppUtils.normalizePhone(phone).orEmpty()
                    val binding = activity.mBinding
                    binding.inputField.setText(phone)
                }
            }

            else -> { // HorcruxWebSupportHandler file picker
                val fileResult = result as FileResult
                val handler = target as HorcruxWebSupportHandler
                val uri = fileResult.uri
                if (uri != null) {
                    val successCallback = FileResultCallback(fileResult, handler)
                    val errorCallback = FileErrorCallback(fileResult, handler)
                    val fileReader = UriFileReader(handler, fileResult.compressLimit)

                    // subscribeOn runs the read on an io thread and observeOn delivers to the
                    // callbacks on the main thread. A throwable with no message falls back to the
                    // generic error text, and the subscription joins handler.disposables so it is
                    // disposed with the handler.
                    io.reactivex.Observable.just(uri).map { fileReader(it) }
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(
                            { successCallback(it) },
                            { errorCallback(it.message ?: AppUtils.GENERIC_ERROR_MESSAGE) },
                            {}
                        )
                        .addTo(handler.disposables)
                } else {
                    val webView: WebView? = handler.webView
                    val script: String
                    // Image picks call callbackFileFailed on the page, and every other file type
                    // calls onRequestAnyFileError with a fixed message.
                    if (fileResult.fileType == FileType.Image) {
                        if (webView == null) {
                            Logger.error("null webview in callJSMethod")
                            return
                        }
                        script = "javascript: callbackFileFailed()"
                    } else {
                        if (webView == null) {
                            Logger.error("null webview in callJSMethod")
                            return
                        }
                        script = "javascript: onRequestAnyFileError('Failed to pick file')"
                    }
                    androidx.concurrent.futures.PageScript.post(webView, script)
                }
            }
        }
    }
}
