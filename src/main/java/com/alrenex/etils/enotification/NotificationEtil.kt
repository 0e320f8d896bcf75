package com.alrenex.etils.enotification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import java.util.Calendar

object NotificationEtil {

  /**
   * Schedules a daily notification with text that opens activityClass. Each time of day has its own
   * id, so reminders at different times stand side by side and scheduling the same time again
   * replaces the earlier one. The ids are negative so they never meet the ids that callers choose
   * for the other overload.
   */
  @JvmStatic
  fun scheduleDailyNotificationPreventingDuplicates(
      context: Context,
      activityClass: Class<*>,
      smallIconResId: Int,
      publisherClass: Class<*>,
      notificationIdKey: String,
      notificationKey: String,
      channelName: String,
      text: String,
      hourOfDay: Int,
      minute: Int
  ) {
    val contentIntent = PendingIntent.getActivity(context, 0, Intent(context, activityClass), 0)
    val notification = NotificationCompat.Builder(context, channelName)
        .setSmallIcon(smallIconResId)
        .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
        .setContentText(text)
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .build()
    val notificationId = -(hourOfDay * 100 + minute + 1)
    scheduleDailyNotificationPreventingDuplicates(context, publisherClass, notificationIdKey, notificationKey,
        notification, notificationId, hourOfDay, minute)
  }

  /**
   * Creates the notification's channel and sets a daily alarm at hourOfDay:minute (today if that is
   * still ahead, else tomorrow) whose broadcast reaches publisherClass with the notification under
   * notificationKey and its id under notificationIdKey. The id is the alarm's request code, so the
   * same id again replaces the alarm instead of adding one.
   */
  @JvmStatic
  fun scheduleDailyNotificationPreventingDuplicates(
      context: Context,
      publisherClass: Class<*>,
      notificationIdKey: String,
      notificationKey: String,
      notification: Notification,
      notificationId: Int,
      hourOfDay: Int,
      minute: Int
  ) {
    if (Build.VERSION.SDK_INT >= 26) {
      val channelId = notification.channelId
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(
          NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
    }

    val intent = Intent(context, publisherClass)
    intent.putExtra(notificationIdKey, notificationId)
    intent.putExtra(notificationKey, notification)
    val pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

    val time = Calendar.getInstance()
    time.set(Calendar.HOUR_OF_DAY, hourOfDay)
    time.set(Calendar.MINUTE, minute)
    time.set(Calendar.SECOND, 0)
    time.set(Calendar.MILLISECOND, 0)
    if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1)

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
  }
}
