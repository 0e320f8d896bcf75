package com.alrenex.etils.eui

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces by font id, each loaded once from the app's assets. Every id is served by the one
 * bundled font file.
 */
object FontCache {

  private const val FONT_ASSET = "fonts/etils_sans.ttf"

  private val typefaces = HashMap<Int, Typeface>()

  @JvmStatic
  fun get(context: Context, id: Int): Typeface =
      typefaces.getOrPut(id) { Typeface.createFromAsset(context.assets, FONT_ASSET) }
}
