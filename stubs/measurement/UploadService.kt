/*
 * Stand-in for the upload service of Google Analytics for Firebase (play-services-measurement, internal;
 * not served) that takes a finished upload's answer. Called member only:
 * handleUploadResponse(ok, status, error, body).
 */
package measurement

class UploadService {
    var lastStatus: Int = 0
        private set
    var lastError: Throwable? = null
        private set
    var lastBody: ByteArray? = null
        private set

    fun handleUploadResponse(ok: Boolean, status: Int, error: Throwable?, responseBody: ByteArray?) {
        lastStatus = status
        lastError = error
        lastBody = if (ok) responseBody else null
    }
}
