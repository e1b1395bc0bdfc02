package app.api

import kotlin.time.Duration as Config

interface DataSource {
    suspend fun load()
    /**
     * Nullable, so callers must treat null apart from false.
     */
    fun isReady(): Boolean?

    fun getConfig(): Config?
    fun getTimeout(): Double?
}
