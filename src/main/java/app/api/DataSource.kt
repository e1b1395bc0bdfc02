/*
 * Declares a loadable source that reports readiness, a duration setting and a timeout.
 */
package app.api

import kotlin.time.Duration

interface DataSource {
    suspend fun load()
    fun isReady(): Boolean?

    fun getConfig(): Duration?
    fun getTimeout(): Double?
}
