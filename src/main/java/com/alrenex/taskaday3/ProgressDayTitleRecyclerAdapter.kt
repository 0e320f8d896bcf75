/*
 * Supplies the header row of day titles, one cell per day counting back from today: position 0 is
 * today and each later position is one day earlier, for MainGodFragment.DEFAULT_MAX_DAYS
 * positions.
 */
package com.alrenex.taskaday3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.taskaday3.databinding.ProgressDayTitleItemBinding
import com.alrenex.taskaday3.god.MainGodFragment
import java.util.Calendar

class ProgressDayTitleRecyclerAdapter : RecyclerView.Adapter<ProgressDayTitleViewHolder>() {

  private val maxHabitDaysToShow = MainGodFragment.DEFAULT_MAX_DAYS

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressDayTitleViewHolder {
    val binding = ProgressDayTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ProgressDayTitleViewHolder(binding, this)
  }

  override fun onBindViewHolder(holder: ProgressDayTitleViewHolder, position: Int) {
    val date = Calendar.getInstance()
    // Each bind takes a new Calendar, so position 3 is three days before now, and add also rolls
    // the year back when the count crosses January 1.
    date.add(Calendar.DAY_OF_YEAR, -position)
    holder.onBind(date)
  }

  override fun getItemCount() = maxHabitDaysToShow

}
