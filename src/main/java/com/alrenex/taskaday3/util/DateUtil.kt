package com.alrenex.taskaday3.util

import com.alrenex.etils.etil.DateEtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtil {
  /**
   * The same yearMonthDay id that DateEtil gives, so days written here and read there match.
   */
  fun getYearMonthDayString(calendar: Calendar): String = DateEtil.getYearMonthDayString(calendar)

  /**
   * Reminders are stored as "HH:mm", e.g. 9:05 gives "09:05".
   */
  fun getReminderHourOfDayMinuteString(hourOfDay: Int, minute: Int): String =
      String.format(Locale.US, "%02d:%02d", hourOfDay, minute)

  /**
   * "09:05" gives [9, 5].
   */
  fun getReminderHourOfDayMinuteFromString(hourOfDayMinute: String): IntArray =
      hourOfDayMinute.split(":").map { it.trim().toInt() }.toIntArray()

  /**
   * The time shown on a reminder chip, e.g. "09:05" gives "9:05 AM". A null reminder gives "".
   */
  fun getReminderText(hourOfDayMinute: String?): String {
    if (hourOfDayMinute == null) return ""
    val (hourOfDay, minute) = getReminderHourOfDayMinuteFromString(hourOfDayMinute)
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
    calendar.set(Calendar.MINUTE, minute)
    return SimpleDateFormat("h:mm a", Locale.getDefault()).format(calendar.time)
  }
}
