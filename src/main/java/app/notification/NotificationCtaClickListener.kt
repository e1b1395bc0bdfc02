/*
 * Click listener that clears the unread counts and opens the first action's deep link through the
 * adapter.
 */
package app.notification

import android.view.View

internal class NotificationCtaClickListener(
    private val adapter: NotificationAdapter,
    private val action: List<ActionButton>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.resetUnreadAndOpen(action[0].deepLink())
    }
}
