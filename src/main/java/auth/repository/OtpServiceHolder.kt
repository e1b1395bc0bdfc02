/*
 * Receiver for the OTP extension calls, which reach services without safeApiCall.
 */
package auth.repository

import base.BaseRepository
import kotlinx.coroutines.Dispatchers

class OtpServiceHolder : BaseRepository() {
    private val ioDispatcher by lazy { Dispatchers.IO }

}
