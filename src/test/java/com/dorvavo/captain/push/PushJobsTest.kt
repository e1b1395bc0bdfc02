/*
 * Drives FirebasePushService and NotificationsActivity under Robolectric to check four things: how
 * a data-only push becomes either a system notification or an in-app banner, how a new token is
 * stored and sent to the server, how the stored list is rendered, and how a reused row is
 * recoloured. The service and the screen share their state through PrefsStore. "notification_list"
 * holds the saved entries as Gson JSON, and "unread_notification" holds a counter string. The
 * tests read both keys to see what each side wrote. Before each test, setUp resets the
 * BackendServer and stores a login token.
 */
package com.dorvavo.captain.push

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.notification.ActionButton
import app.notification.NotificationAdapter
import app.notification.NotificationData
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.helperPackages.fcm.FirebasePushService
import com.dorvavo.captain.notificationPage.activity.NotificationsActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.tapadoo.alerter.Alert
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.start()
        BackendServer.reset()
        // The same "session-1" value is the key the token test expects under
        // BackendServer.pushTokens, so the two strings must stay equal.
        PrefsStore.putString("login_token", "session-1")
    }

    /**
     * Builds and creates a new service for every call and hands onMessageReceived a RemoteMessage
     * whose data map holds the given pairs, with no notification payload; the Builder argument is
     * only the required destination and nothing checks it.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(FirebasePushService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("captain@fcm").setData(mapOf(*data)).build())

    @Test
    fun aPushInTheBackgroundPostsANotificationAndInFrontShowsABanner() {
        // Reports the app's own process as IMPORTANCE_CACHED, which is the background case that
        // must post a system notification instead of showing a banner.
        val activityManager = context.getSystemService(ActivityManager::class.java)
        shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName; pkgList = arrayOf(context.packageName)
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        // Title and body carry HTML tags that the title assertion expects stripped, and the key
        // query parameter of the "wzrk_dl" link is expected back inside the tap intent's "extra"
        // bundle.
        push("title" to "<b>Visit due</b>", "body" to "Shop <i>42</i>", "wzrk_dl" to "captain://dynamic?key=notified", "wzrk_pn" to "true")

        // single() throws unless exactly one notification was posted, so one push must post one
        // notification on the "captain_notification" channel.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("captain_notification", posted.channelId)
        assertEquals("Visit due", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // savedIntent is the intent wrapped by the notification's PendingIntent; "notified" in its
        // bundle shows the link's key parameter was carried into the tap intent's "extra" bundle.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("notified", tap.getBundleExtra("extra")!!.getString("key"))

        // Switching the same process to IMPORTANCE_FOREGROUND makes the next push take the in-app
        // path.
        shadowOf(activityManager).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = context.packageName; pkgList = arrayOf(context.packageName)
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }))
        // The banner is looked for in this activity's decor view, so the screen is created before
        // the second push arrives.
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        push("title" to "Route ready", "body" to "Three shops today")
        Device.settle()

        val decor = screen.window.decorView as ViewGroup
        // The banner must be an Alerter Alert added as a direct child of the decor view, and
        // single() demands exactly one.
        val banner = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<Alert>().single()
        assertEquals("Route ready" to "Three shops today", banner.title.text.toString() to banner.text.text.toString())
        // Both the background and the foreground push are saved to the list, giving 2 entries; the
        // unread counter is held as a string, not a number.
        assertEquals(2, Gson().fromJson(PrefsStore.getString("notification_list", ""), Array<NotificationData>::class.java).size)
        assertEquals("1", PrefsStore.getString("unread_notification", ""))
    }

    @Test
    fun aNewTokenIsStoredAndReachesTheServerForTheSession() {
        // onNewToken is called directly on a freshly created service, with no message delivered
        // first.
        Robolectric.buildService(FirebasePushService::class.java).create().get().onNewToken("fcm-token-7")
        assertEquals("fcm-token-7", PrefsStore.getString("unity_fcm_token", ""))
        // Right after onNewToken returns, the pushed flag is still false, so the upload to the
        // server completes after the call, not inside it.
        assertEquals(false, PrefsStore.getBoolean("fcm_token_pushed_to_server"))
        // Polls at most 100 times, settling 50 between checks while the flag is false; once it
        // turns true the remaining rounds do nothing.
        repeat(100) { if (!PrefsStore.getBoolean("fcm_token_pushed_to_server")) Device.settle(50) }

        // The server records the token under the session token stored in setUp.
        assertEquals("fcm-token-7", BackendServer.pushTokens["session-1"])
        assertEquals(true, PrefsStore.getBoolean("fcm_token_pushed_to_server"))
    }

    @Test
    fun theListShowsNewestFirstUnderDayHeadersAndATapOpensTheLinkAndClearsUnread() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        // Entries are stored oldest first and must be shown newest first; ages of 0, 1, 9 and 40
        // days give TODAY, YESTERDAY and EARLIER, and the 40-day row, in the same EARLIER group as
        // the row above it, is expected with no header; action lists cover empty, null and three
        // buttons.
        val stored = listOf(
            NotificationData("Old", "b", "captain://dynamic?key=old", Date(now - 40 * day), "t", emptyList()),
            NotificationData("Older", "b", "captain://dynamic?key=older", Date(now - 9 * day), "t", null),
            NotificationData("Yday", "b", "captain://dynamic?key=yday", Date(now - day), "t", null),
            NotificationData("Now", "b", "captain://dynamic?key=now", Date(now), "t",
                listOf(ActionButton("Pay", "captain://dynamic?key=pay"), ActionButton("Call", "captain://dynamic?key=call"), ActionButton("Map", "captain://dynamic?key=map"))))
        // Written with Gson in the same JSON shape the push service saves, so the screen reads it
        // as if it came from pushes.
        PrefsStore.putString("notification_list", Gson().toJson(stored))
        // Set to "1" so the tap below can be seen resetting it to "0".
        PrefsStore.putString("unread_notification", "1")

        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.notifications)
        // A 1080×4000 layout is tall enough for all four rows to be attached as children, which
        // the index-based reads below rely on.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.adapter!!.notifyDataSetChanged(); list.measure(0, 0); list.layout(0, 0, 1080, 4000) // rows re-bound
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // isShown is false when the view or any ancestor is not visible, so hidden headers and
        // buttons compare as "".
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id).run { if (isShown) text.toString() else "" }
        assertEquals(listOf("Now", "Yday", "Older", "Old"), rows.indices.map { text(it, R.id.item_title) })
        assertEquals(listOf("TODAY", "YESTERDAY", "EARLIER", ""), rows.indices.map { text(it, R.id.separator) })
        // Reads the three action buttons of the newest row, plus act1 of the oldest row, whose
        // empty action list must leave that button hidden.
        assertEquals(listOf("Pay", "Call", "Map", ""), listOf(R.id.act1, R.id.act2, R.id.act3).map { text(0, it) } + text(3, R.id.act1))

        // Tapping an action opens that button's own link (key=call) rather than the row's, and
        // this tap already sets the unread counter to "0".
        rows[0].findViewById<TextView>(R.id.act2).performClick()
        assertEquals("call", shadowOf(screen).nextStartedActivity.getBundleExtra("extra")!!.getString("key"))
        assertEquals("0", PrefsStore.getString("unread_notification", ""))
        // Row index 2 in newest-first order is "Older", so a row tap opens the notification's own
        // link.
        rows[2].performClick()
        assertEquals("older", shadowOf(screen).nextStartedActivity.getBundleExtra("extra")!!.getString("key"))
    }

    @Test
    fun aRowReusedForAnUnreadNotificationLosesTheReadColours() {
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        val unread = NotificationData("New", "b", "captain://dynamic?key=new", Date(), "t", null)
        val read = NotificationData("Seen", "b", "captain://dynamic?key=seen", Date(), "t", null, isRead = true)
        // The adapter is built directly over two entries, with no activity list involved.
        val adapter = NotificationAdapter(screen, arrayListOf(unread, read))
        // View type 0 with a bare FrameLayout parent is enough to inflate one row holder.
        val row = adapter.onCreateViewHolder(FrameLayout(screen), 0)
        adapter.onBindViewHolder(row, 0)                      // the read one, shown first
        adapter.onBindViewHolder(row, 1)                      // the same row re-bound to the unread one
        // The same holder showed a read entry and was re-bound to the other entry, so the unread
        // branch of binding must set the title colour back to R.color.notification_text, not only
        // change it for read entries.
        assertEquals(screen.getColor(R.color.notification_text), row.itemView.findViewById<TextView>(R.id.item_title).currentTextColor)
    }
}
