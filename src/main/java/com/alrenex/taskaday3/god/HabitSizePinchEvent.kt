/*
 * Carries a size multiplier and turns it into a cell width, e.g. a 40 dimen times 1.25 rounds to
 * 50.
 */
package com.alrenex.taskaday3.god

import android.content.Context
import com.alrenex.etils.extensions.dimen
import com.alrenex.taskaday3.R
import kotlin.math.roundToInt

class HabitSizePinchEvent(
    val multiplier: Float
) {
  fun getCellWidth(c: Context): Int =
      (c.dimen(R.dimen.habit_dot_cell_size) * multiplier).roundToInt()
}
