/*
 * Builds the background for a completed habit dot. With the gradient theme on, it is a
 * top-to-bottom gradient from a lightened form of the habit color down to the color itself; with
 * it off, it is a flat fill. The theme flag is read from settings on each call that leaves it out.
 */
package com.alrenex.taskaday3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.alrenex.etils.etil.ColorEtil

object HabitDotHelper {

  fun getThemedDotDrawable(habitColor: Int,
                           isGradientTheme: Boolean = TaskadaySettings.HabitDot.isHabitDotGradientTheme()): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
    if (isGradientTheme) {
      // With TOP_BOTTOM, the first array entry is drawn at the top, so the lighter color sits
      // above the plain habit color.
      drawable.colors = intArrayOf(getLighterGradientColor(habitColor), habitColor)
    } else {
      drawable.setColor(habitColor)
    }
    return drawable
  }

  fun getLighterGradientColor(habitColor: Int): Int {
    val desaturationValue = 0.6f
    val whiteColor = Color.WHITE
    val whiteColorRatio = 0.4f
    // Blends the habit color toward white at ratio 0.4, then runs the blend through the
    // saturation/value helper with 0.6 and 1.4.
    var gradientEndColor = ColorEtil.getIntermediateColor(habitColor, whiteColor, whiteColorRatio)
    gradientEndColor =
      ColorEtil.applySaturationValueMultiplier(gradientEndColor, desaturationValue, 1.4f)
    return gradientEndColor
  }
}
