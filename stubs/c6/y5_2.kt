/*
 * Stand-in for an R8-renamed upload service of Google Analytics for Firebase (play-services-measurement,
 * internal; not served) that takes a finished upload's answer. Called member only: A(ok, status, error, body).
 */
package c6

class y5_2 {
    var lastStatus: Int = 0
        private set
    var lastError: Throwable? = null
        private set
    var lastBody: ByteArray? = null
        private set

    fun A(ok: Boolean, status: Int, error: Throwable?, responseBody: ByteArray?) {
        lastStatus = status
        lastError = error
        lastBody = if (ok) responseBody else null
    }
}
