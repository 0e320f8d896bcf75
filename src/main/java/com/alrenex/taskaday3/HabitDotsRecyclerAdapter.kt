package com.alrenex.taskaday3

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.etil.DateEtil
import com.alrenex.taskaday3.databinding.HabitDotItemBinding
import com.alrenex.taskaday3.god.MainGodFragment
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.DateUtil

import java.util.Calendar
import java.util.concurrent.TimeUnit

import timber.log.Timber

// TODO: Also have a CalendarRecyclerAdapter or DaysRecyclerAdapter so inactive days can be unselectable.
// In this case this class would serve as a temporary placeholder for a single HabitDay item.
// TODO: Also try to have everything else like Goal and HabitDay as their own classes so they can be further 'decoupled'
class HabitDotsRecyclerAdapter(
    private val habitIndexCallback: () -> Int,
    private val listener: HabitDotViewHolder.HabitDotListener,
    private val userEmail: String,
    private val habit: HabitFS,
    private var habitDays: List<HabitDayFS>?
) : RecyclerView.Adapter<HabitDotViewHolder>() {

  /**
   * Lets view holders look up a day by position without holding the adapter or its habitDays list.
   */
  private val adapterListener = object : AdapterListener {
    override fun getHabitDay(adapterPosition: Int): HabitDayFS? {
      return this@HabitDotsRecyclerAdapter.getHabitDay(adapterPosition)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitDotViewHolder {
    return HabitDotViewHolder(
        listener,
        userEmail,
        habit,
        HabitDotItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }

  override fun onBindViewHolder(dotHolder: HabitDotViewHolder, position: Int) {
    dotHolder.onBind(adapterListener)
  }

  /**
   * Uses the habit's index as the view type, so it matches the view type of the
   * enclosing habit item.
   */
  override fun getItemViewType(position: Int): Int {
    return habitIndexCallback.invoke()
  }

  /**
   * Returns the day whose yearMonthDay matches the date at this position, or null when habitDays
   * is null or nothing matches. The loop never breaks, so if several entries match, the last one
   * in the list wins.
   */
  private fun getHabitDay(position: Int): HabitDayFS? {
    val yearMonthDay: String = getYearMonthDayForPosition(position)
    var habitDay: HabitDayFS? = null
    if (habitDays != null) {
      Timber.d("wrong targetYearMonthDay: $yearMonthDay position: $position")
      for (habitDayFS: HabitDayFS in habitDays!!) {
        if (TextUtils.equals(yearMonthDay, habitDayFS.yearMonthDay)) {
          habitDay = habitDayFS
        }
      }
    }
    return habitDay
  }

  fun getPositionForYearMonthDay(yearMonthDay: String): Int {
    Timber.d("numDays %s from %s to today %s",
        DateEtil.getNumDaysFromToday(yearMonthDay),
        yearMonthDay,
        DateEtil.todayYearMonthDay)
    return DateEtil.getNumDaysFromToday(yearMonthDay)
  }

  /**
   * A day's arrival or removal changes its dot, not the number of dots: there is always one per
   * shown day, so these report a change at the day's position.
   */
  fun notifyItemInserted(habitDay: HabitDayFS) {
    val index: Int = getPositionForHabitDay(habitDay)
    // Positions at or past itemCount fall outside the days shown, so no notify is sent for them.
    if (index < itemCount) {
      notifyItemChanged(index)
    }
    // Ignore whatever updates come after the last day we're looking at
  }

  fun notifyItemChanged(habitDay: HabitDayFS) {
    val index: Int = getPositionForHabitDay(habitDay)
    if (index < itemCount) {
      notifyItemChanged(index)
    }
  }

  fun notifyItemRemoved(habitDay: HabitDayFS) {
    val index: Int = getPositionForHabitDay(habitDay)
    if (index < itemCount) {
      notifyItemChanged(index)
    }
  }

  /**
   * Position is the number of whole days between now and the day's date, so today is 0 and
   * yesterday is 1. TimeUnit.toDays truncates, so a gap of 36 hours gives 1.
   */
  private fun getPositionForHabitDay(habitDayFS: HabitDayFS): Int {
    val habitDayCalendar: Calendar =
        DateEtil.getYearMonthDayCalendar(habitDayFS.yearMonthDay)
    val todayCalendar: Calendar =
        Calendar.getInstance()

    val diffTime: Long = todayCalendar.timeInMillis - habitDayCalendar.timeInMillis
    val diffDays: Long = TimeUnit.MILLISECONDS.toDays(diffTime)
    return diffDays.toInt()
  }

  // TODO: show a simplified view if they clicked more than 14 days from today.
  // Have a simple card indicating "N days ago" then a button on the right to swipe it in,
  // or tap if that's easier to implement for now?
  override fun getItemCount(): Int {
    // Positions 0 to 13 cover today and the 13 days before it.
    return MainGodFragment.DEFAULT_MAX_DAYS
  }

  companion object {

    /**
     * Counts back from today, so position 3 is three days ago. Calendar.add rolls over month and
     * year ends, so position 1 on Jan 1 gives Dec 31 of the previous year.
     */
    fun getYearMonthDayForPosition(position: Int): String {
      val calendar: Calendar = Calendar.getInstance()
      calendar.add(Calendar.DAY_OF_YEAR, -position)
      val yearMonthDay: String = DateUtil.getYearMonthDayString(calendar)
      Timber.d("getYearMonthDayForPosition: $position for $yearMonthDay")
      return yearMonthDay
    }

  }

  interface AdapterListener {
    fun getHabitDay(adapterPosition: Int): HabitDayFS?
  }

}
