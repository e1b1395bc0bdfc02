package app.secureprefs

import android.content.SharedPreferences
import android.util.Base64
import com.horcrux.riddlediary.AppUtils
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * A helper object for securely storing and retrieving encrypted strings
 * in `SharedPreferences` using AES encryption with a key stored in `AndroidKeyStore`.
 */
object EncryptedPrefs {

    /**
     * Encrypts a plain text string using AES encryption with CBC mode and PKCS7Padding.
     *
     * @param plainText The plain text to encrypt.
     * @param key The secret key used for encryption.
     * @param iv The initialization vector (IV) for encryption.
     * @return The IV followed by the encrypted data, Base64 encoded, or an empty string if encryption fails.
     */
    private fun encrypt(plainText: String?, key: SecretKey, iv: ByteArray): String {
        return try {
            // AES uses 16-byte blocks, so the IV and every ciphertext are multiples of 16 bytes.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            // Example: a 5-byte UTF-8 value pads to 16 bytes of ciphertext, and a 16-byte value
            // pads to 32.
            val encrypted = cipher.doFinal(plainText?.toByteArray(Charsets.UTF_8))

            // Combine IV and encrypted data
            val combined = ByteArray(iv.size + encrypted.size)
            // Stored layout is IV then ciphertext, e.g. 16 + 16 = 32 bytes, which is 44 Base64
            // characters.
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)

            // DEFAULT adds line breaks, and Base64.decode with DEFAULT accepts them.
            return Base64.encodeToString(combined, Base64.DEFAULT)
        } catch (e: Exception) {
            // On failure an empty string is returned, which the caller does not store.
            e.printStackTrace()
            ""
        }
    }

    /**
     * Decrypts an encrypted string using AES encryption with CBC mode and PKCS7Padding.
     *
     * @param encryptedData The encrypted data as a Base64 encoded string.
     * @param key The secret key used for decryption.
     * @param iv The initialization vector (IV) used for encryption.
     * @return The decrypted plain text string, or null if decryption fails.
     */
    private fun decrypt(encryptedData: String, key: SecretKey, iv: ByteArray): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            // Decryption uses the separately stored IV; the embedded IV prefix is only skipped.
            val combined = Base64.decode(encryptedData, Base64.DEFAULT)

            // Separate IV and encrypted data
            val actualEncrypted = combined.copyOfRange(iv.size, combined.size)
            val decryptedBytes = cipher.doFinal(actualEncrypted)

            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            // A wrong key, a bad IV or corrupt data all yield null.
            null
        }
    }

    /**
     * Retrieves an encrypted string from `SharedPreferences` and decrypts it.
     *
     * @param prefs The `SharedPreferences` instance.
     * @param key The key of the stored encrypted data.
     * @return The decrypted string, or null if not found or decryption fails.
     */
    fun getEncryptedString(prefs: SharedPreferences, key: String): String? {
        KeyStoreHelper.createKey() // Ensure cryptographic key exists
        try {
            val encryptedData = prefs.getString(key, null)
            // The IV lives beside the value under "<key>_iv" as Base64.
            val iv = prefs.getString("${key}_iv", null)?.let { Base64.decode(it, Base64.DEFAULT) }
            // Both entries must exist; either missing reads as not found.
            return if (encryptedData != null && iv != null) {
                decrypt(encryptedData, KeyStoreHelper.getSecretKey(), iv)
            } else null
        } catch (e: Exception) {

            AppUtils.logException(e)
            return null
        }
    }

    /**
     * Stores an encrypted string in `SharedPreferences`.
     *
     * @param editor The `SharedPreferences.Editor` for making changes.
     * @param key The key under which the encrypted data will be stored.
     * @param value The plain text value to encrypt and store.
     */
    fun putEncryptedString(editor: SharedPreferences.Editor, key: String, value: String?) {
        try {
            KeyStoreHelper.createKey() // Ensure cryptographic key exists
            // CBC needs an IV of exactly one 16-byte AES block, freshly random for each write.
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv) // Generate a secure random IV
            val encryptedData = encrypt(value, KeyStoreHelper.getSecretKey(), iv)
            if (encryptedData.isEmpty()) return
            // The value and its IV go into the same editor, so they are written together.
            editor.apply {
                putString(key, encryptedData)
                putString("${key}_iv", Base64.encodeToString(iv, Base64.DEFAULT))
                apply()
            }
        } catch (e: Exception) {

            // On failure nothing is put, so the earlier stored values remain.
            AppUtils.logException(e)
        }
    }
}
