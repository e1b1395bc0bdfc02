/*
 * Callback fired when pin entry is complete; PinEditorActionListener invokes it on an editor
 * action.
 */
package lorlelia

interface PinCompleteCallback {
    fun onComplete()
}
