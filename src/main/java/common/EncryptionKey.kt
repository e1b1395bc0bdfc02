package common

object EncryptionKey {
    /** The keystore key of the encrypted preferences: the same key as app.secureprefs.KeyStoreHelper's. */
    const val KEY_ALIAS = "com.horcrux.riddlediary.sp_encryption_key"
}
