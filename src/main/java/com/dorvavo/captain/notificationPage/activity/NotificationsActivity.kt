package com.dorvavo.captain.notificationPage.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notification.NotificationAdapter
import app.notification.NotificationData
import app.secureprefs.PrefsStore
import com.dorvavo.captain.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The stored notification list ("notification_list", kept by FirebasePushService), newest first
 * under day headers. Opened by the deep link key "notified".
 */
class NotificationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        val gson = Gson()
        val json = PrefsStore.getString("notification_list", "")
        val notifications: ArrayList<NotificationData> =
            if (json.isEmpty()) ArrayList()
            else gson.fromJson(json, object : TypeToken<ArrayList<NotificationData>>() {}.type)

        val list = findViewById<RecyclerView>(R.id.notifications)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = NotificationAdapter(this, notifications)

        // What this list has shown counts as read: the next opening shows these rows muted.
        PrefsStore.putString("notification_list", gson.toJson(notifications.map { it.copy(isRead = true) }))
    }
}
