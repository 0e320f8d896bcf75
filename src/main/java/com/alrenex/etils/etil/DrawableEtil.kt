package com.alrenex.etils.etil

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

object DrawableEtil {

  /**
   * The pressed colour while the view is pressed, the normal colour otherwise.
   */
  @JvmStatic
  fun getPressStateBackgroundDrawable(normalColor: Int, pressedColor: Int): Drawable {
    val drawable = StateListDrawable()
    drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
    drawable.addState(intArrayOf(), ColorDrawable(normalColor))
    return drawable
  }
}
