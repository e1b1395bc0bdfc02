/*
 * Runs the view model's SIM binding status polling on the IO dispatcher, with isResend false.
 */
package app.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckSimBindStatusWork(
    private val viewModel: AuthViewModel,
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            viewModel.startPolling(false)
        }
    }
}
