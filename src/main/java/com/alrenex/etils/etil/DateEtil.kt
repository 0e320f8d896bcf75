package com.alrenex.etils.etil

import android.content.res.Resources

import com.alrenex.etils.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A yearMonthDay is a date written as "yyyy-MM-dd", e.g. "2021-03-07".
 */
object DateEtil {

  private const val YEAR_MONTH_DAY_FORMAT = "yyyy-MM-dd"

  @JvmStatic
  val todayYearMonthDay: String
    get() = getYearMonthDayString(Calendar.getInstance())

  /**
   * Midnight at the start of that day, in the default time zone.
   */
  @JvmStatic
  fun getYearMonthDayCalendar(yearMonthDay: String): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.US).parse(yearMonthDay)!!
    return calendar
  }

  @JvmStatic
  fun getYearMonthDayString(calendar: Calendar): String =
      SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.US).format(calendar.time)

  /**
   * Whole days from that day to today: today gives 0, yesterday 1, tomorrow -1.
   */
  @JvmStatic
  fun getNumDaysFromToday(yearMonthDay: String): Int {
    val today = getYearMonthDayCalendar(todayYearMonthDay)
    val day = getYearMonthDayCalendar(yearMonthDay)
    // Rounded, so a day made 23 or 25 hours long by a clock change still counts as one.
    return Math.round((today.timeInMillis - day.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
  }

  /**
   * 45 gives "45 minutes", 60 gives "1 hour" and 125 gives "2 hours 5 minutes".
   */
  @JvmStatic
  fun getTimeString(res: Resources, locale: Locale, minutes: Int): String {
    val hours = minutes / 60
    val remainingMinutes = minutes % 60
    val minutesText = String.format(locale, res.getQuantityString(R.plurals.etil_minutes, remainingMinutes), remainingMinutes)
    if (hours == 0) return minutesText
    val hoursText = String.format(locale, res.getQuantityString(R.plurals.etil_hours, hours), hours)
    return if (remainingMinutes == 0) hoursText else "$hoursText $minutesText"
  }
}
