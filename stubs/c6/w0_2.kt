/*
 * Stand-in for the R8-renamed network-response callback of Google Analytics for Firebase
 * (play-services-measurement, internal; not served). Called member only: a(url, status, error, body, headers).
 */
package c6

interface w0_2 {
    fun a(url: String?, status: Int, error: Throwable?, responseBody: ByteArray?, headers: Map<*, *>?)
}
