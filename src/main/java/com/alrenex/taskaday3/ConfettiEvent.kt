package com.alrenex.taskaday3

import android.graphics.Color
import com.alrenex.etils.etil.ColorEtil

/**
 * A confetti burst in the given colour at screen coordinates x, y.
 */
class ConfettiEvent(val confettiColor: Int, val x: Float, val y: Float) {
  val lightConfettiColor: Int = ColorEtil.getIntermediateColor(confettiColor, Color.WHITE, 0.4f)
  val darkConfettiColor: Int = ColorEtil.applyValueMultiplier(confettiColor, 0.7f)
}
