package com.alrenex.etils.eui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView in the FontCache font, keeping the style (bold, italic) the layout asks for.
 */
class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

  init {
    setTypeface(FontCache.get(context, 0), typeface?.style ?: 0)
  }
}
