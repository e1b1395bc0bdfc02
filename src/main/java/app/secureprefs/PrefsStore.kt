package app.secureprefs

import android.content.Context
import android.content.SharedPreferences
import core.ContextProvider
import com.google.gson.Gson

/**
 * PrefsStore is a singleton object that provides methods for storing and retrieving
 * encrypted preferences in SharedPreferences, migrating plain values on first read.
 */
object PrefsStore {

    private val prefs: SharedPreferences

    init {
        // Private preferences file named after the app's package
        val context = ContextProvider.context
        // Runs on first access to PrefsStore, so ContextProvider.context must be set by then.
        prefs = context.getSharedPreferences(
            context.packageName, Context.MODE_PRIVATE
        )
    }

    /**
     * Applies changes to the SharedPreferences.
     * @param block A lambda that takes a SharedPreferences.Editor as a receiver to make changes.
     */
    fun applyEdit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = prefs.edit()
        editor.block()
        // apply updates the in-memory map at once and writes to disk later.
        editor.apply()
    }

    /**
     * Stores a value in SharedPreferences by converting it to JSON.
     * @param value The object to store (can be any type).
     * @param key The key under which the value is stored.
     */
    fun putObject(value: Any?, key: String) {
        val gson = Gson()
        applyEdit {
            EncryptedPrefs.putEncryptedString(
                this, key, gson.toJson(value)
            )
        }
    }

    /**
     * Retrieves a string value from SharedPreferences.
     * If the value is not stored encrypted yet, the plain value (or the default value)
     * is encrypted and stored first.
     * @param key The key under which the value is stored.
     * @param defaultValue The default value to return if the key does not exist.
     * @return The stored string or the default value.
     */
    fun getString(key: String, defaultValue: String?): String {
        // A "<key>_iv" entry marks the key as already stored encrypted.
        return if (prefs.getString("${key}_iv", null) != null) {
            // A null defaultValue gives an empty string here.
            EncryptedPrefs.getEncryptedString(prefs, key) ?: defaultValue ?: ""
        } else {
            // Migration path: a missing value with a null default is not stored and reads as empty.
            val data = prefs.getString(key, defaultValue) ?: return ""
            // Overwrites the plain value under the same key with its ciphertext.
            applyEdit { EncryptedPrefs.putEncryptedString(this, key, data) }
            // The read sees the new entries at once because apply updates memory first.
            EncryptedPrefs.getEncryptedString(prefs, key) ?: data
        }
    }

    /**
     * Stores a string value in SharedPreferences.
     * @param key The key under which the value is stored.
     * @param value The string value to store.
     */
    fun putString(key: String, value: String) {
        applyEdit { EncryptedPrefs.putEncryptedString(this, key, value) }
    }

    /**
     * Retrieves a boolean value from SharedPreferences.
     * If the value is not stored encrypted yet, the plain value (default `false`)
     * is encrypted and stored first.
     * @param key The key under which the value is stored.
     * @return The stored boolean, or `false` if it can't be read.
     */
    fun getBoolean(key: String): Boolean {
        return if (prefs.getString("${key}_iv", null) != null) {
            // toBoolean gives false for null, so a failed read returns false.
            EncryptedPrefs.getEncryptedString(prefs, key).toBoolean()
        } else {
            // Plain values are read as Boolean before the first encrypted write.
            val data = prefs.getBoolean(key, false)
            applyEdit { EncryptedPrefs.putEncryptedString(this, key, data.toString()) }
            EncryptedPrefs.getEncryptedString(prefs, key).toBoolean()
        }
    }

    /**
     * Stores a boolean value in SharedPreferences.
     * @param key The key under which the value is stored.
     * @param value The boolean value to store.
     */
    fun putBoolean(key: String, value: Boolean) {
        applyEdit { EncryptedPrefs.putEncryptedString(this, key, "$value") }
    }
}
