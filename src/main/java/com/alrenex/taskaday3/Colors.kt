/*
 * Fixed palette of ten color resources, resolved to color ints so a position picks one.
 */
package com.alrenex.taskaday3

import android.content.Context

object Colors {
  var colorResIds = intArrayOf(
      R.color.taskaday_red,
      R.color.taskaday_orange,
      R.color.taskaday_yellow,
      R.color.taskaday_green,
      R.color.taskaday_teal,
      R.color.taskaday_blue,
      R.color.taskaday_purple,
      R.color.taskaday_pink,
      R.color.taskaday_light_grey,
      R.color.taskaday_dark_grey
  )

  fun getColorInts(c: Context): IntArray {
    val colorInts = IntArray(colorResIds.size)
    for (ii in colorResIds.indices) {
      colorInts[ii] = c.resources.getColor(colorResIds[ii])
    }
    return colorInts
  }

  /**
   * Resolves every color on each call, then indexes: 0 gives red, 9 dark grey, anything else
   * throws.
   */
  @JvmStatic fun getColorForPosition(c: Context, position: Int): Int {
    return getColorInts(c)[position]
  }
}
