/*
 * Two ways to give a short vibration: a timed one through the system vibrator, and a haptic tap
 * through a view.
 */
package com.alrenex.etils.etil

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.HapticFeedbackConstants
import android.view.View

object VibrationEtil {

  @JvmStatic
  fun vibrate(context: Context, millis: Int) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // API 26 and above take a VibrationEffect at default strength; older versions take the
    // duration directly.
    if (Build.VERSION.SDK_INT >= 26) {
      vibrator.vibrate(VibrationEffect.createOneShot(millis.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
      @Suppress("DEPRECATION")
      vibrator.vibrate(millis.toLong())
    }
  }

  /**
   * A short tap felt through the view's haptic feedback.
   */
  @JvmStatic
  fun vibrate(view: View) {
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
  }
}
