/*
 * Restarts the auth screen's view-model polling, passing true, when executed.
 */
package com.dorvavo.captain.auth2.ui

class ErrorModalRetryJob(private val activity: AuthActivity2) {

    suspend fun execute() {
        activity.viewModel.startPolling(true)
    }
}
