/*
 * Schedules each habit's daily reminder notifications, one for each reminder time stored on the
 * habit. Every notification uses a custom small RemoteViews layout tinted with the habit's color.
 * It shows the habit name as a drawn bitmap and five dots for today and the four days before it,
 * filled when that day is completed. While today is not yet completed, tapping today's dot sends a
 * broadcast to MarkTodayAsCompleteBroadcastReceiver. The notification id joins the adapter
 * position with the zero-padded reminder time. When that id equals notificationIdToShow, the
 * notification is also posted at once.
 */
package com.alrenex.taskaday3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf

import com.alrenex.etils.enotification.NotificationEtil
import com.alrenex.etils.etil.DateEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.eui.FontCache
import com.alrenex.etils.extensions.drawable
import com.alrenex.etils.extensions.string
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.DateUtil

import java.util.Calendar

/**
 * notificationIdToShow: the reminder that is firing now. DailyNotificationPublisher builds it again
 * from the habit's days on the day it fires, and it is shown at once.
 */
class HabitReminderHelper(private val c: Context, private val notificationIdToShow: Int? = null) {

  /**
   * Each stored string is parsed into an array whose first element is the hour of day and whose
   * second is the minute.
   */
  fun scheduleReminders(habit: HabitFS, habitDays: List<HabitDayFS>, adapterPosition: Int) {
    for (hourOfDayMinute: String in habit.reminderHourOfDayMinutesList) {
      val hourOfDayMinuteArray: IntArray = DateUtil.getReminderHourOfDayMinuteFromString(hourOfDayMinute)
      val hourOfDay: Int = hourOfDayMinuteArray[0]
      val minute: Int = hourOfDayMinuteArray[1]
      scheduleCustomNotification(habit, habitDays, hourOfDay, minute, adapterPosition)
    }
  }

  /**
   * Calls on the same helper instance run one at a time.
   */
  @Synchronized
  private fun scheduleCustomNotification(
      habit: HabitFS, habitDays: List<HabitDayFS>, hourOfDay: Int, minute: Int, adapterPosition: Int
  ) {
    val hourOfDayMinuteString: String = getHourOfDayMinuteString(hourOfDay, minute)
    // For example, position 3 at 7:05 gives "3" + "0705", which is 30705. Position 0 at 7:05 gives
    // "00705", which becomes 705.
    val notificationId: Int = (adapterPosition.toString() + hourOfDayMinuteString).toInt()

    val CHANNEL_ID = "Daily Habits"

    val intent = Intent(c, MainActivity::class.java)
    val pendingIntent: PendingIntent = PendingIntent.getActivity(c, 0, intent, 0)
    val builder: NotificationCompat.Builder =
      NotificationCompat.Builder(c, CHANNEL_ID)
        .setSmallIcon(R.drawable.small_icon_colored)
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .setCustomContentView(getCustomNotificationsRemoteViews(habit, habitDays, notificationId))
        .addExtras(bundleOf(EXTRA_HABIT_ID to habit.id, EXTRA_ADAPTER_POSITION to adapterPosition))

    // Passes the built notification, its id and its daily time to NotificationEtil, together with
    // DailyNotificationPublisher's extra keys under which they are delivered.
    NotificationEtil.scheduleDailyNotificationPreventingDuplicates(
        c,
        DailyNotificationPublisher::class.java,
        DailyNotificationPublisher.NOTIFICATION_ID,
        DailyNotificationPublisher.NOTIFICATION,
        builder.build(),
        notificationId,
        hourOfDay,
        minute
    )
    // A second notification is built from the same builder and posted under the same id, so it
    // shows the dots for the habitDays passed in.
    if (notificationId == notificationIdToShow) {
      NotificationManagerCompat.from(c).notify(notificationId, builder.build())
    }
  }

  private fun getCustomNotificationsRemoteViews(
      habit: HabitFS, habitDays: List<HabitDayFS>, notificationId: Int
  ): RemoteViews {
    val remoteViewsSmall: RemoteViews =
        RemoteViews(c.packageName, R.layout.custom_habit_notification_small)
    // This is a reflective call to setBackgroundColor on the root view, since RemoteViews cannot
    // take the color directly.
    remoteViewsSmall.setInt(
        R.id.custom_notification_root_view,
        "setBackgroundColor",
        habit.habitColor
    )
    val dotIds: IntArray = intArrayOf(
        R.id.notification_dot_icon_today,
        R.id.notification_dot_icon_1d_ago,
        R.id.notification_dot_icon_2d_ago,
        R.id.notification_dot_icon_3d_ago,
        R.id.notification_dot_icon_4d_ago
    )
    val yearMonthDayTextIds: IntArray = intArrayOf(
      R.id.notification_date_text_today,
      R.id.notification_date_text_1d_ago,
      R.id.notification_date_text_2d_ago,
      R.id.notification_date_text_3d_ago,
      R.id.notification_date_text_4d_ago
    )
    // Index i means i days before today, so dotIds and yearMonthDayTextIds must keep the same
    // length and order.
    val numDaysToShow: Int = dotIds.size
    for (i in 0 until numDaysToShow) {
      // Each pass starts again from today and steps back i days. On the 10th, i=2 gives the 8th.
      // On the 1st, i=1 rolls back to the last day of the previous month.
      val dateToShow: Calendar = DateEtil.getYearMonthDayCalendar(DateEtil.todayYearMonthDay)
      dateToShow.add(Calendar.DAY_OF_YEAR, -i)
      // Today's date text is not set here, so it keeps whatever the layout gives it.
      if (i != 0) {
        remoteViewsSmall.setTextViewText(
          yearMonthDayTextIds[i],
          dateToShow.get(Calendar.DAY_OF_MONTH).toString()
        )
      }
      val yearMonthDayString: String = DateEtil.getYearMonthDayString(dateToShow)

      // A day with no matching entry shows the not-completed dot.
      val habitDay: HabitDayFS? = getHabitDayForYearMonthDay(habitDays, yearMonthDayString)
      val dotResId: Int =
          if (habitDay != null && habitDay.isCompleted) R.drawable.progress_dot_for_notification_completed
          else R.drawable.progress_dot_for_notification_not_completed

      val bitmap: Bitmap = getBitmapForNotification(dotResId)
      remoteViewsSmall.setImageViewBitmap(dotIds[i], bitmap)

      // Only today's dot gets a click action, and only while today is not completed.
      if (i == 0) {
        if (habitDay != null && habitDay.isCompleted) {
          // Do nothing
        } else {
          // Tapping today's dot marks the habit as completed for today
          val intent = Intent(c, MarkTodayAsCompleteBroadcastReceiver::class.java)
          // PendingIntent matching compares the action but not the extras, so a distinct action
          // per reminder stops reminders from sharing one broadcast despite the same request code.
          intent.action = notificationId.toString()
          intent.putExtra(MarkTodayAsCompleteBroadcastReceiver.EXTRA_HABIT_ID, habit.id)
          intent.putExtra(MarkTodayAsCompleteBroadcastReceiver.EXTRA_HABIT_NAME, habit.habitName)
          intent.putExtra(MarkTodayAsCompleteBroadcastReceiver.EXTRA_YEAR_MONTH_DAY, DateEtil.todayYearMonthDay)
          intent.putExtra(MarkTodayAsCompleteBroadcastReceiver.EXTRA_NOTIFICATION_ID, notificationId)
          val pendingIntent = PendingIntent.getBroadcast(
            c,
            /* requestCode = */
            0,
            intent,
            /* flags = */
            0
          )
          remoteViewsSmall.setOnClickPendingIntent(
            R.id.notification_dot_icon_today,
            pendingIntent
          )
        }
      }
    }

    remoteViewsSmall.setImageViewResource(
        R.id.custom_notification_small_icon,
        R.drawable.ic_small_icon_white
    )
    remoteViewsSmall.setTextViewText(
        R.id.custom_notification_app_name,
        c.string(R.string.app_name)
    )
    remoteViewsSmall.setImageViewBitmap(
        R.id.custom_notification_habit_name,
        getTextBitmapForNotification(habit.habitName)
    )
    remoteViewsSmall.setTextViewText(
        R.id.custom_notification_habit_motivating_message,
        getRandomMotivatingMessage(habit.habitName)
    )

    return remoteViewsSmall
  }

  /**
   * Pads both parts to two digits, giving four digits for valid times. For example, (7, 5) gives
   * "0705" and (14, 30) gives "1430".
   */
  private fun getHourOfDayMinuteString(hourOfDay: Int, minute: Int): String {
    val hourOfDayMinuteString: StringBuilder = StringBuilder()

    if (hourOfDay < 10) {
      hourOfDayMinuteString.append("0")
    }
    hourOfDayMinuteString.append(hourOfDay)

    if (minute < 10) {
      hourOfDayMinuteString.append("0")
    }
    hourOfDayMinuteString.append(minute)

    return hourOfDayMinuteString.toString()
  }

  private fun getHabitDayForYearMonthDay(
      habitDays: List<HabitDayFS>, yearMonthDay: String
  ): HabitDayFS? {
    for (habitDay: HabitDayFS in habitDays) {
      // The lookup matches the day string against the day's id, and the first match wins.
      if (TextUtils.equals(yearMonthDay, habitDay.id)) {
        return habitDay
      }
    }

    return null
  }

  /**
   * Draws the drawable into a 50x50 dp ARGB_8888 bitmap, which the RemoteViews then shows as an
   * image.
   */
  private fun getBitmapForNotification(drawableRes: Int): Bitmap {
    val iconWidthDp: Int = 50
    val iconHeightDp: Int = 50
    val iconWidthPx: Int = iconWidthDp.dpToPx
    val iconHeightPx: Int = iconHeightDp.dpToPx

    val drawable: Drawable =
        c.drawable(drawableRes)

    val canvas: Canvas = Canvas()
    val bitmap: Bitmap = Bitmap.createBitmap(
        iconWidthPx, iconHeightPx, Bitmap.Config.ARGB_8888
    )

    canvas.setBitmap(bitmap)

    drawable.setBounds(0, 0, iconWidthPx, iconHeightPx)
    drawable.draw(canvas)

    return bitmap
  }

  /**
   * Draws white text in a FontCache typeface onto a bitmap that fits the measured width. The
   * height is 1.3 times the font size, and the baseline sits at height / 1.3, about the font size,
   * which leaves room below it for descenders. At 15 dp and density 2, the font is 30 px, the
   * bitmap is 39 px tall and the baseline is at 30.
   */
  private fun getTextBitmapForNotification(text: String): Bitmap {
    val fontSizeDp: Int = 15
    val fontSizePx: Int = fontSizeDp.dpToPx

    val paint: TextPaint = TextPaint()
    paint.typeface = FontCache.get(c, 24)
    paint.textSize = fontSizePx.toFloat()
    paint.isAntiAlias = true
    paint.isSubpixelText = true
    paint.color = Color.WHITE
    paint.textAlign = Paint.Align.LEFT

    val textWidth: Float = paint.measureText(text)
    val textHeight: Float = fontSizePx.toFloat()
    // Truncating the width can clip up to one pixel of the last glyph.
    val textWidthInt: Int = textWidth.toInt()
    val textHeightInt: Int = (textHeight * 1.3f).toInt()

    val bitmap: Bitmap = Bitmap.createBitmap(
        textWidthInt, textHeightInt, Bitmap.Config.ARGB_8888
    )

    val canvas: Canvas = Canvas(bitmap)
    canvas.drawText(
        text,
        0f,
        bitmap.height / 1.3f,
        paint
    )

    return bitmap
  }

  private fun getRandomMotivatingMessage(habitName: String): CharSequence {
    return "Consistency matters more than the amount. What happens when this text gets too long? I'd like to see what happens."
  }

  companion object {
    /** Extras of a reminder's notification, so that it can be built again when it fires. */
    const val EXTRA_HABIT_ID = "habit_id"
    /**
     * The adapter position is also the leading digits of the notification id.
     */
    const val EXTRA_ADAPTER_POSITION = "adapter_position"
  }
}
