package com.alrenex.etils.etil

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

import androidx.annotation.StringRes

object Etil {

  @JvmStatic
  fun showToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
  }

  @JvmStatic
  fun showToast(context: Context, @StringRes textResId: Int) {
    Toast.makeText(context, textResId, Toast.LENGTH_SHORT).show()
  }

  /**
   * Uses the display density, so no context is needed. Rounded to the nearest pixel.
   */
  @JvmStatic
  fun dpToPx(dp: Int): Int = getDpToPx(dp.toFloat())
}

val Int.dpToPx: Int
  get() = getDpToPx(this)

val Float.dpToPx: Float
  get() = this * Resources.getSystem().displayMetrics.density
