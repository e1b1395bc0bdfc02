/*
 * Encrypts string preferences with the keystore AES key in CBC mode and reads them back.
 * writeEncrypted draws a fresh 16-byte IV per write and stores two entries. Under the key it
 * stores Base64 of the IV followed by the ciphertext, and under the key plus "_iv" it stores
 * Base64 of the IV alone. decrypt uses that separate IV to initialise the cipher, and its length
 * to cut the copied IV off the front. Both paths call createKey first, so the alias exists before
 * getSecretKey runs.
 */
package app.crypto

import android.content.SharedPreferences
import android.util.Base64
import common.EncryptionKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object PrefsCipher {
    /**
     * Holds the preferences last passed to readEncrypted; every read overwrites it.
     */
    var preferences: SharedPreferences? = null
    fun readEncrypted(sharedPreferences: SharedPreferences, key: String): String? {
        preferences = sharedPreferences
        KeyManager.createKey(EncryptionKey.KEY_ALIAS)
        return try {
            val encryptedValue: String? = preferences?.getString(key, null)
            val ivBase64 = preferences?.getString("${key}_iv", null)
            val iv = if (ivBase64 != null) Base64.decode(ivBase64, Base64.DEFAULT) else null
            // A missing value or a missing IV entry returns null, as does any exception in
            // between.
            if (encryptedValue != null && iv != null) {
                decrypt(encryptedValue, KeyManager.getSecretKey(), iv)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun decrypt(encodedValue: String, key: SecretKey, iv: ByteArray): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            val encryptedVal = Base64.decode(encodedValue, Base64.DEFAULT)
            // the stored value starts with the IV, the ciphertext follows
            val ciphertext = encryptedVal.copyOfRange(iv.size, encryptedVal.size)
            val decryptedBytes = cipher.doFinal(ciphertext)
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun encrypt(value: String?, key: SecretKey, iv: ByteArray): String {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            val encodedBytes = value?.toByteArray(Charsets.UTF_8)
            val encryptedVal = cipher.doFinal(encodedBytes)
            // Worked size: a 16-byte IV and "hello" (5 bytes, padded by PKCS7 to 16) give 32
            // combined bytes, which Base64 turns into 44 characters before any line break.
            val combinedBytes = ByteArray(iv.size + encryptedVal.size)
            System.arraycopy(iv, 0, combinedBytes, 0, iv.size)
            System.arraycopy(encryptedVal, 0, combinedBytes, iv.size, encryptedVal.size)
            Base64.encodeToString(combinedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            // On failure an empty string is returned, which writeEncrypted does not store.
            e.printStackTrace()
            ""
        }
    }

    fun writeEncrypted(sharedPreferencesEditor: SharedPreferences.Editor, key: String, encryptedValue: String){
        try {
            KeyManager.createKey(EncryptionKey.KEY_ALIAS)
            val iv = ByteArray(16)
            val secureRandom = SecureRandom()
            secureRandom.nextBytes(iv)

            val encodedValue: String = encrypt(encryptedValue, KeyManager.getSecretKey(), iv)
            // An empty result marks a failed encrypt, so nothing is written and any earlier
            // entries stay as they were.
            if (encodedValue.isEmpty()) return
            sharedPreferencesEditor.putString(key, encodedValue)
            sharedPreferencesEditor.putString("${key}_iv", Base64.encodeToString(iv, Base64.DEFAULT))
            sharedPreferencesEditor.apply()
        } catch (e: Exception) {
            return
        }
    }
}
