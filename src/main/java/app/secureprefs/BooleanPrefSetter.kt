/*
 * Editor action storing a boolean as encrypted "true"/"false" text with a separate "_iv" entry.
 */
package app.secureprefs

import android.content.SharedPreferences

class BooleanPrefSetter(val key: String, val value: Boolean) : (SharedPreferences.Editor) -> Unit {

  override fun invoke(editor: SharedPreferences.Editor) {
    EncryptedPrefs.putEncryptedString(editor, key, "$value")
  }
}
