package com.alrenex.etils.eui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose image can be tinted with one colour.
 */
class ColorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

  fun setCustomColor(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
  }
}
