package com.alrenex.taskaday3

import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.getDpToPx
import com.alrenex.etils.etil.setPaddingStart

object MaxHabitNameWidthHelper {

  /**
   * This reacts only to insertions, so updates and removals leave the width unchanged. For
   * example, a maxHabitNameWidth of 120px plus 10dp at density 2 (20px) gives 140px.
   */
  fun shrink(
      // For setting max width
      habitRecyclerAdapter: HabitRecyclerAdapter,
      habitsRecyclerView: RecyclerView,
      // For setting padding
      dayTitlesRecyclerView: RecyclerView
  ) {
    habitRecyclerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // An empty adapter leaves the widths and padding untouched.
        if (habitRecyclerAdapter.itemCount > 0) {
          // doOnNextLayout() runs these edits once the inserted rows are laid out, so their
          // names count and their containers get the width
          habitsRecyclerView.doOnNextLayout {
            val paddingStart = habitRecyclerAdapter.getMaxHabitNameWidth() + getDpToPx(10)
            habitRecyclerAdapter.setHabitNameContainerWidth(paddingStart)
            dayTitlesRecyclerView.setPaddingStart(paddingStart)
          }
        }
      }
    })
  }
}
