/*
 * Shows one reminder time of a habit as a pill that is outlined and tinted in the habit's color,
 * and lets the user delete that reminder. The habit is fixed when the holder is built, while the
 * reminder string is replaced on every bindHourDayMinuteString call. Tapping the item opens a
 * floating menu with one delete entry. That entry removes the bound string from the habit's
 * reminder list, refreshes the whole adapter and saves the habit.
 */
package com.alrenex.taskaday3

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.Etil
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.taskaday3.databinding.HabitReminderItemBinding
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.DateUtil

class HabitReminderViewHolder(
  val mFragmentManager: FragmentManager,
  val mHabit: HabitFS,
  val binding: HabitReminderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  private val c: Context = binding.root.context
  private val res: Resources = c.resources

  /**
   * Null until the first bind. It is the exact string removed from the habit's list on delete, so
   * it must match an entry there.
   */
  private var mHourDayMinuteString: String? = null

  init {
    initListeners()
  }

  private fun initListeners() {
    binding.root.setOnClickListener(object: View.OnClickListener {
      override fun onClick(view: View?) {
        val floatingMenuFragment = FloatingMenuFragmentEtil.newInstance(binding.root)
        floatingMenuFragment.setFloatingMenuItems(listOf(
          FloatingMenuFragmentEtil.TextMenuItem(R.string.delete_reminder_title, R.drawable.ic_remove_circle,
            clickListener = object: View.OnClickListener {
              override fun onClick(view: View?) {
                // Reads the value bound at click time, so a recycled holder deletes its current
                // reminder, not the one bound first. The list is the adapter's, so it is told.
                mHabit.reminderHourOfDayMinutesList.remove(mHourDayMinuteString)
                // No position is tracked, so the whole list is redrawn. If the holder is no longer
                // attached to an adapter, this is skipped and only the model changes.
                bindingAdapter?.notifyDataSetChanged()
                mHabit.saveOnFirestore(null)
              }
          })
        ))
        floatingMenuFragment.show(mFragmentManager, FloatingMenuFragmentEtil.TAG)
      }
    })
  }

  fun bindHourDayMinuteString(hourDayMinuteString: String?) {
    mHourDayMinuteString = hourDayMinuteString
    initStrokedBackground()
    initReminderText(hourDayMinuteString)
    initAlarmIcon()
  }

  private fun initStrokedBackground() {
    val drawable = GradientDrawable()
    drawable.setStroke(Etil.dpToPx(1), mHabit.habitColor)
    // GradientDrawable clamps a radius this far beyond half the view's height, which gives fully
    // round ends.
    drawable.setCornerRadius(Etil.dpToPx(999).toFloat())
    binding.root.background = drawable
  }

  private fun initReminderText(hourDayMinuteString: String?) {
    binding.habitReminderText.text = DateUtil.getReminderText(hourDayMinuteString)
    binding.habitReminderText.setTextColor(mHabit.habitColor)
  }

  private fun initAlarmIcon() {
    binding.reminderIcon.setColorFilter(mHabit.habitColor)
  }

}
