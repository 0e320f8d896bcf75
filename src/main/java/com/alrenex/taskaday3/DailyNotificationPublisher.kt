package com.alrenex.taskaday3

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

/**
 * Posts the notification that NotificationEtil scheduled, under the id it was scheduled with.
 */
class DailyNotificationPublisher : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val notification: Notification = intent.getParcelableExtra(NOTIFICATION) ?: return
    NotificationManagerCompat.from(context).notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification)
  }

  companion object {
    private const val NOTIFICATION_ID = "notification_id"
    private const val NOTIFICATION = "notification"
  }
}
