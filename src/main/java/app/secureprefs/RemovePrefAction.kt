/*
 * Removes the entry under key; the caller must apply or commit the editor.
 */
package app.secureprefs

import android.content.SharedPreferences

class RemovePrefAction(val key: String) : (SharedPreferences.Editor) -> Unit {

  override fun invoke(editor: SharedPreferences.Editor) {
    editor.remove(key)
  }
}
