package storage

import android.content.SharedPreferences

/**
 * Plain (unencrypted) preferences, opened by CaptainApplication at start.
 */
object PrefsManager {
    lateinit var sharedPreferences: SharedPreferences

    fun getString(key: String, defaultValue: String): String =
        sharedPreferences.getString(key, defaultValue) ?: defaultValue
}
