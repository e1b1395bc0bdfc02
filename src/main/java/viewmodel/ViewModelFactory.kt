/*
 * Builds a view model from the runtime type of the given repository together with the class asked
 * for. The first branch where both checks hold constructs that model around the repository. Any
 * other pairing throws IllegalArgumentException, including a repository of a known type asked for
 * a model it does not serve.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthViewModel
import app.auth.OtpConfirmLoginViewModel
import app.ui.handlers.RaiseTicketViewModel
import auth.repository.ApiServiceHolder
import auth.repository.OtpServiceHolder
import repository.TicketRepository

/** Builds a screen's view model around the repository it is given. */
class ViewModelFactory(val repository: Any) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The when expression is cast to T without a check; each branch first tests that modelClass
     * accepts the class it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Both conditions must hold, so an ApiServiceHolder asked for RaiseTicketViewModel falls
        // through to the exception.
        repository is ApiServiceHolder && modelClass.isAssignableFrom(AuthViewModel::class.java) -> AuthViewModel(repository)
        repository is OtpServiceHolder && modelClass.isAssignableFrom(OtpConfirmLoginViewModel::class.java) -> OtpConfirmLoginViewModel(repository)
        repository is TicketRepository && modelClass.isAssignableFrom(RaiseTicketViewModel::class.java) -> RaiseTicketViewModel(repository)
        else -> throw IllegalArgumentException("view model class not found")
    } as T
}
