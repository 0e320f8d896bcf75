package com.alrenex.taskaday3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.setLayoutWidth
import com.alrenex.etils.extensions.attributeColor
import com.alrenex.etils.extensions.color
import com.alrenex.etils.extensions.dimen
import com.alrenex.taskaday3.databinding.ProgressDayTitleItemBinding
import com.alrenex.taskaday3.god.HabitSizePinchEvent
import com.google.common.base.Preconditions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate

class ProgressDayTitleViewHolder(
  private val binding: ProgressDayTitleItemBinding,
  private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ViewHolder(binding.root) {

  private val context = binding.root.context
  private val resources = context.resources
  val highlightedColor = context.color(R.color.today_red)
  val normalColor = context.attributeColor(R.attr.fgPrimaryT40)

  private val isLastItem: Boolean get() = adapterPosition == adapter.itemCount - 1
  private val isFirstItem: Boolean get() = adapterPosition == 0

  init {
    // Each holder is on the bus while it is in a window, so every shown holder gets
    // HabitSizePinchEvent and resizes itself, and a closed screen leaves the bus.
    binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) = EventBus.getDefault().register(this@ProgressDayTitleViewHolder)
      override fun onViewDetachedFromWindow(v: View) = EventBus.getDefault().unregister(this@ProgressDayTitleViewHolder)
    })
    // The starting width comes from the saved "cell_width" preference, so new holders match
    // earlier pinch resizes. Before any pinch it is the default cell size.
    val cellWidth = TaskadayApplication.getSharedPreferencesInt(PreferenceConstants.CELL_WIDTH)
    binding.root.setLayoutWidth(if (cellWidth > 0) cellWidth else context.dimen(R.dimen.habit_dot_cell_size))
  }

  fun onBind(date: Calendar) {
    // "MMM" formats the short month name in the default locale, e.g. "Jan".
    initMonthText(SimpleDateFormat("MMM"), date)
    initDayOfWeekText(date)
    initDayOfMonthNumberText(date)
  }

  private fun initDayOfMonthNumberText(date: Calendar) {
    val dayOfMonth = date.get(Calendar.DAY_OF_MONTH)
    val dayOfMonthString = dayOfMonth.toString()
    binding.progressDayNumberText.text = dayOfMonthString
    binding.progressDayNumberText.setTextColor(normalColor)

    val localDate = LocalDate(date.timeInMillis)
    // This is the length of the date's own month, e.g. 30 for April or 29 for February in a leap
    // year.
    val maxDayOfMonth = localDate.dayOfMonth().maximumValue
    if (dayOfMonth == maxDayOfMonth) {
      // Also show the month text on the last day of the month
      binding.progressMonthText.visibility = View.VISIBLE
    }
  }

  private fun initDayOfWeekText(date: Calendar) {
    val dateWeekName = date.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
    // The first character of the short weekday name becomes the label, e.g. "Mon" becomes "M".
    // checkNotNull throws if the locale gives no name.
    val dayOfWeekAbbreviation = Preconditions.checkNotNull(dateWeekName).substring(0, 1)

    binding.progressDayOfWeekText.text = dayOfWeekAbbreviation
    binding.progressDayOfWeekText.setTextColor(getTextColor(date))
  }

  private fun isToday(calendarDate: Calendar): Boolean {
    val today = Calendar.getInstance()
    // The year must also match, because day-of-year alone would treat the same date in another
    // year as today.
    val isSameDay = today.get(Calendar.DAY_OF_YEAR) == calendarDate.get(Calendar.DAY_OF_YEAR)
    val isSameYear = today.get(Calendar.YEAR) == calendarDate.get(Calendar.YEAR)
    return isSameDay && isSameYear
  }

  private fun initMonthText(monthSDF: SimpleDateFormat, date: Calendar) {
    val monthString = monthSDF.format(date.time)
    binding.progressMonthText.text = monthString
    binding.progressMonthText.setTextColor(normalColor)

    // adapterPosition is NO_POSITION (-1) while unbound, and then neither check is true. A reused
    // holder hides the text again; initDayOfMonthNumberText shows it on a month's last day.
    if (isFirstItem || isLastItem) {
      // Show the month text if it is the first or last item
      binding.progressMonthText.visibility = View.VISIBLE
    } else {
      binding.progressMonthText.visibility = View.INVISIBLE
    }

  }

  private fun getTextColor(date: Calendar): Int {
    return if (isToday(date)) highlightedColor else normalColor
  }

  //
  // EventBus stuff
  //

  @Subscribe fun onHabitSizePinchEvent(habitSizePinchEvent: HabitSizePinchEvent) {
    val cellWidth = habitSizePinchEvent.getCellWidth(context)
    binding.root.setLayoutWidth(cellWidth)
  }
}
