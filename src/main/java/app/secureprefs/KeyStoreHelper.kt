package app.secureprefs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.horcrux.riddlediary.AppUtils
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Helper class for managing cryptographic keys in the AndroidKeyStore on Android devices.
 * Uses `KeyGenParameterSpec` for secure key generation and retrieval.
 *
 * @property KEY_ALIAS Alias used to store the cryptographic key in the AndroidKeyStore.
 */
object KeyStoreHelper {

    // Alias for the cryptographic key in the AndroidKeyStore
    private const val KEY_ALIAS = "com.horcrux.riddlediary.sp_encryption_key"

    /**
     * Creates a new cryptographic key in the AndroidKeyStore if it doesn't already exist.
     * Ensures the key is generated with necessary parameters for encryption and decryption.
     *
     * The generated key is an AES key suitable for encryption/decryption tasks.
     */
    fun createKey() {
        // Initialize AndroidKeyStore and load it
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            // AndroidKeyStore takes no stream or password, but load(null) must still run before
            // any lookup.
            load(null)
        }

        // Check if the key already exists
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            // Create a KeyGenerator for AES encryption
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )

            // Configure the KeyGenParameterSpec for the key
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC) // Block mode for symmetric key
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7) // Padding scheme
                .setRandomizedEncryptionRequired(false) // Callers supply their own IV
                .build()

            // Initialize and generate the key
            keyGenerator.init(keyGenParameterSpec)
            // The returned key is not kept; it is stored under KEY_ALIAS and later read back by
            // alias.
            keyGenerator.generateKey()
        }
    }

    /**
     * Retrieves the cryptographic key from the AndroidKeyStore or recreates it in case of errors.
     * The key type determines whether a private, secret, or public key should be returned.
     *
     * @return The requested cryptographic key as a [SecretKey] instance.
     *
     * @throws RuntimeException if there is an error retrieving the key other than
     * a permanently invalidated key.
     */
    fun getSecretKey(): SecretKey {
        // Type of key to retrieve
        val keyType = KeyType.SECRET_KEY

        // Initialize AndroidKeyStore and load it
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }

        // keyType is fixed to SECRET_KEY above, so this lookup returns the AES key made by
        // createKey.
        return try {
            // Retrieve the appropriate key based on the specified type
            when (keyType) {
                KeyType.KEY,
                KeyType.PRIVATE_KEY,
                KeyType.SECRET_KEY -> keyStore.getKey(KEY_ALIAS, null) as SecretKey

                KeyType.PUBLIC_KEY -> keyStore.getCertificate(KEY_ALIAS).publicKey as SecretKey
            }
        } catch (e: Exception) {

            // Every failure is logged before deciding whether to retry or rethrow.
            AppUtils.logException(e)
            // Handle specific error for permanently invalidated keys
            if ((e is KeyPermanentlyInvalidatedException)) {

                // createKey generates a key only when the alias is absent, so the entry goes first.
                keyStore.deleteEntry(KEY_ALIAS)
                createKey() // Recreate the key if it's invalidated

                // This second lookup sits outside the try, so its failures propagate unwrapped.
                return when (keyType) {
                    KeyType.KEY,
                    KeyType.PRIVATE_KEY,
                    KeyType.SECRET_KEY -> keyStore.getKey(KEY_ALIAS, null) as SecretKey

                    KeyType.PUBLIC_KEY -> keyStore.getCertificate(KEY_ALIAS).publicKey as SecretKey
                }
            } else {
                // Throw an exception for other errors
                throw RuntimeException("Error getting key ${e.message}", e)
            }
        }
    }

    // Enum for different key types
    enum class KeyType {
        /**
         * Selects which lookup getSecretKey performs on the shared alias.
         */
        KEY, PUBLIC_KEY, PRIVATE_KEY, SECRET_KEY
    }
}
