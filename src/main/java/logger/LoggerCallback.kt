/*
 * Callback contract with two events: a thrown error and session expiry.
 */
package logger

interface LoggerCallback {
    fun onError(throwable: Throwable)

    fun onSessionExpired()
}
