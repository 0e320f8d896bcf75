/*
 * Shorthand extension functions on Context that read strings, drawables, colors and pixel
 * dimensions from resources, and pass theme attribute lookups to ColorEtil.
 */
package com.alrenex.etils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.alrenex.etils.etil.ColorEtil

fun Context.string(stringResId: Int): String = resources.getString(stringResId)

fun Context.drawable(drawableResId: Int): Drawable = ContextCompat.getDrawable(this, drawableResId)!!
@Suppress("DEPRECATION")
// TODO: Be careful of this deprecation, let's see if the other method works as well
fun Context.color(colorResId: Int): Int = resources.getColor(colorResId)

/**
 * Gives the dimension already converted to whole pixels for the current display, not the raw dp
 * value.
 */
fun Context.dimen(dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun Context.attributeColor(colorResId: Int) = ColorEtil.getAttributeColor(this, colorResId)
fun Context.attributeBoolean(booleanResId: Int) = ColorEtil.getAttributeBoolean(this, booleanResId)
