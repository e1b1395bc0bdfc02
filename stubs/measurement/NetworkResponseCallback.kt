/*
 * Stand-in for the network-response callback of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called member only: onNetworkResponse(url, status, error, body, headers).
 */
package measurement

interface NetworkResponseCallback {
    fun onNetworkResponse(url: String?, status: Int, error: Throwable?, responseBody: ByteArray?, headers: Map<*, *>?)
}
