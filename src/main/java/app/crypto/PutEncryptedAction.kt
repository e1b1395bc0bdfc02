/*
 * Binds a key and value into an editor callback that stores them through
 * PrefsCipher.writeEncrypted.
 */
package app.crypto

import android.content.SharedPreferences

class PutEncryptedAction(private val key: String, private val value: String) :
    (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        PrefsCipher.writeEncrypted(editor, key, value)
    }
}
