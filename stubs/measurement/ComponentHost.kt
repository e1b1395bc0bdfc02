/*
 * Stand-in for the Google Analytics measurement SDK's internal component-host interface
 * (play-services-measurement is not served): the getters app/logging/ComponentAdapter overrides.
 */
package measurement

import android.content.Context
import config.Config

interface ComponentHost {
    fun getConfig(): Config
    fun getContext(): Context
    fun getSettings(): Settings
    fun getStorage(): Storage
    fun getStore(): Store
}
