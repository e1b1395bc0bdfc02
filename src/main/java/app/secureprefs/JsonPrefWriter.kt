/*
 * Serializes the value with the given Gson and stores the JSON encrypted, with its IV under
 * key_iv.
 */
package app.secureprefs

import android.content.SharedPreferences
import com.google.gson.Gson

class JsonPrefWriter(val key: String, val gson: Gson, val value: Any?) :
    (SharedPreferences.Editor) -> Unit {

  override fun invoke(editor: SharedPreferences.Editor) {
    EncryptedPrefs.putEncryptedString(editor, key, gson.toJson(value))
  }
}
