/*
 * Stores the string encrypted; on encryption failure nothing is written, otherwise the editor is
 * applied.
 */
package app.secureprefs

import android.content.SharedPreferences

class StringPrefWriter(val key: String, val value: String) : (SharedPreferences.Editor) -> Unit {

  override fun invoke(editor: SharedPreferences.Editor) {
    EncryptedPrefs.putEncryptedString(editor, key, value)
  }
}
