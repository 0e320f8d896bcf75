package com.alrenex.taskaday3

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.google.android.gms.tasks.Tasks

/**
 * Posts the notification that NotificationEtil scheduled, under the id it was scheduled with. A
 * habit's reminder is built again from the habit and its days as they are now, so its dots and its
 * "today" are those of the day it fires; a habit that is gone shows nothing, and when they can't be
 * read the reminder shows as it was scheduled.
 */
class DailyNotificationPublisher : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    val notification: Notification = intent.getParcelableExtra(NOTIFICATION) ?: return
    val notificationId = intent.getIntExtra(NOTIFICATION_ID, 0)
    val habitId = notification.extras.getString(HabitReminderHelper.EXTRA_HABIT_ID)
    if (habitId == null) {
      NotificationManagerCompat.from(context).notify(notificationId, notification)
      return
    }
    val pendingResult = goAsync()
    val habitTask = HabitFS.habitCollection.document(habitId).get()
    val habitDaysTask = HabitDayFS.getHabitDayCollection(habitId).get()
    Tasks.whenAllComplete(habitTask, habitDaysTask).addOnCompleteListener {
      if (habitTask.isSuccessful && habitDaysTask.isSuccessful) {
        habitTask.result.toObject(HabitFS::class.java)?.let { habit ->
          HabitReminderHelper(context, notificationId).scheduleReminders(habit,
              habitDaysTask.result.toObjects(HabitDayFS::class.java),
              notification.extras.getInt(HabitReminderHelper.EXTRA_ADAPTER_POSITION))
        }
      } else {
        NotificationManagerCompat.from(context).notify(notificationId, notification)
      }
      pendingResult?.finish()
    }
  }

  companion object {
    const val NOTIFICATION_ID = "notification_id"
    const val NOTIFICATION = "notification"
  }
}
