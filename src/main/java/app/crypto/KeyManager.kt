/*
 * Keeps one AES key in the Android Keystore for PrefsCipher. createKey makes a CBC/PKCS7 key only
 * when the alias is missing, so it can run before every read or write. getSecretKey loads the key
 * under EncryptionKey.KEY_ALIAS. If the keystore reports that key permanently invalidated, it
 * deletes the key, makes a new one and loads that.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import common.EncryptionKey
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeyManager {
    enum class KeyType { KEY, PUBLIC_KEY, PRIVATE_KEY, SECRET_KEY }

    fun createKey(alias: String) {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        if (!keyStore.containsAlias(alias)) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")

            val keyGenParameterSpec =
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            keyGenerator.init(keyGenParameterSpec)

            keyGenerator.generateKey()
        }
    }

    fun getSecretKey(): SecretKey {
        val alias= EncryptionKey.KEY_ALIAS
        val keyType: KeyType= KeyType.SECRET_KEY
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        // keyType is fixed to SECRET_KEY above, so load always takes the getKey branch. A missing
        // entry returns null, the cast throws, and the catch rethrows that as RuntimeException.
        fun load() = when (keyType) {
            KeyType.KEY,
            KeyType.PRIVATE_KEY,
            KeyType.SECRET_KEY -> keyStore.getKey(alias, null) as SecretKey
            KeyType.PUBLIC_KEY -> keyStore.getCertificate(alias).publicKey as SecretKey
        }

        try {
            return load()
        }
        catch (e: Exception){
            if (e !is KeyPermanentlyInvalidatedException) {
                throw RuntimeException("Error getting key ${e.message}", e)
            }
            // The new key is random, so values encrypted under the deleted key no longer decrypt,
            // and readEncrypted then yields null for them.
            keyStore.deleteEntry(alias)
            createKey(alias)
            return load()
        }
    }
}
