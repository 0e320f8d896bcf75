package com.alrenex.etils.eui

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * An EditText in the FontCache font, keeping the style (bold, italic) the layout asks for.
 */
class FontEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs) {

  init {
    setTypeface(FontCache.get(context, 0), typeface?.style ?: 0)
  }
}
