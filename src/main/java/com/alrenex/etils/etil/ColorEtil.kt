package com.alrenex.etils.etil

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

import androidx.core.graphics.ColorUtils

object ColorEtil {

  /**
   * A ratio of 0 gives colorA and 1 gives colorB, blending every channel in between.
   */
  @JvmStatic
  fun getIntermediateColor(colorA: Int, colorB: Int, ratio: Float): Int = ColorUtils.blendARGB(colorA, colorB, ratio)

  @JvmStatic
  fun applyValueMultiplier(color: Int, valueMultiplier: Float): Int = applySaturationValueMultiplier(color, 1f, valueMultiplier)

  @JvmStatic
  fun applySaturationMultiplier(color: Int, saturationMultiplier: Float): Int = applySaturationValueMultiplier(color, saturationMultiplier, 1f)

  /**
   * Multiplies the HSV saturation and value, each capped at 1. The alpha is kept.
   */
  @JvmStatic
  fun applySaturationValueMultiplier(color: Int, saturationMultiplier: Float, valueMultiplier: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    hsv[1] = (hsv[1] * saturationMultiplier).coerceIn(0f, 1f)
    hsv[2] = (hsv[2] * valueMultiplier).coerceIn(0f, 1f)
    return Color.HSVToColor(Color.alpha(color), hsv)
  }

  /**
   * Replaces the alpha with the given fraction: 0.1f gives about 10% opacity.
   */
  @JvmStatic
  fun applyAlpha(color: Int, alpha: Float): Int = ColorUtils.setAlphaComponent(color, Math.round(alpha * 255))

  @JvmStatic
  fun getAttributeColor(context: Context, attrResId: Int): Int = resolveAttribute(context, attrResId).data

  @JvmStatic
  fun getAttributeBoolean(context: Context, attrResId: Int): Boolean = resolveAttribute(context, attrResId).data != 0

  private fun resolveAttribute(context: Context, attrResId: Int): TypedValue {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValue, true)
    return typedValue
  }
}
