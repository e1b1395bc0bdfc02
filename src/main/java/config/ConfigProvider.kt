package config

import core.ContextProvider
import com.dorvavo.captain.R

/**
 * Base URLs of the backend's services. The server's address is the system property
 * "captain.backend.url" when set (the start command and the tests point it at the backend on this
 * machine), else the backend_url setting.
 */
object ConfigProvider {
    private val paths = mapOf("BASE_URL" to "", "CONSUMER" to "consumer/", "ROUTING" to "routing/", "CONFIG" to "config/")

    fun getUrl(key: String): String {
        val base = System.getProperty("captain.backend.url") ?: ContextProvider.context.getString(R.string.backend_url)
        return base.trimEnd('/') + "/" + paths.getValue(key)
    }
}
