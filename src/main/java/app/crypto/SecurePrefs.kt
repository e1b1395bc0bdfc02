/*
 * Reads a string preference, decrypting it when its "_iv" entry exists. Otherwise it encrypts the
 * plain stored value, or the default when none is stored, in place and reads that back.
 * sharedPreferences must be set before the first call.
 */
package app.crypto

import android.content.SharedPreferences
import androidx.core.content.edit

object SecurePrefs {
    lateinit var sharedPreferences: SharedPreferences

    fun getSecureString(key: String, defaultValue: String): String {
        val ivBase64 = sharedPreferences.getString("${key}_iv", null)
        if (ivBase64 != null){
            return PrefsCipher.readEncrypted(sharedPreferences, key) ?: defaultValue
        }else{
            val value = sharedPreferences.getString(key, defaultValue).toString()
            sharedPreferences.edit {
                PrefsCipher.writeEncrypted(this, key, value)
            }
            return PrefsCipher.readEncrypted(sharedPreferences, key) ?: value
        }
    }
}
