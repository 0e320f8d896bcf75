/*
 * Extension helpers on View and ViewPropertyAnimator for layout size, margins, padding, gravity
 * and scale, for reading resources through the view's context, and for clicks that vibrate before
 * running a callback. Layout setters read the current LayoutParams, change them and assign them
 * back, which makes the view request a new layout.
 */
package com.alrenex.etils.etil

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.LinearLayout

fun View.setLayoutWidth(width: Int) {
  val layoutParams = getLayoutParams()
  layoutParams.width = width
  // Changing the field alone does not relayout; assigning the params back does. Pixel values or
  // MATCH_PARENT/WRAP_CONTENT fit here.
  setLayoutParams(layoutParams)
}

fun View.setLayoutHeight(height: Int) {
  val layoutParams = getLayoutParams()
  layoutParams.height = height
  setLayoutParams(layoutParams)
}

fun View.getDimensionPixelSize(dimenRes: Int): Int {
  return context.resources.getDimensionPixelSize(dimenRes)
}

fun View.getColor(colorRes: Int): Int {
  return context.resources.getColor(colorRes)
}

fun View.setMargin(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
  // Throws ClassCastException unless the params are MarginLayoutParams; a null argument keeps that
  // margin, so setMargin(top = 8) changes only the top.
  val params = layoutParams as ViewGroup.MarginLayoutParams
  start?.let { params.marginStart = it }
  top?.let { params.topMargin = it }
  end?.let { params.marginEnd = it }
  bottom?.let { params.bottomMargin = it }
  layoutParams = params
}

fun View.setOnVibrateClickListener(durationMillis: Int = 4, callback: (View) -> Unit) {
  setOnClickListener { view ->
    VibrationEtil.vibrate(context, durationMillis)
    callback(view)
  }
}

fun View.setOnVibrateLongClickListener(durationMillis: Int = 4, callback: (View) -> Unit) {
  setOnLongClickListener { view ->
    VibrationEtil.vibrate(context, durationMillis)
    callback(view)
    // Returning true consumes the long press, so no click is also delivered on release.
    return@setOnLongClickListener true
  }
}

fun View.setGravity(gravity: Int) {
  // Only FrameLayout and LinearLayout params carry gravity; other params are left as they are.
  when (val layoutParams = layoutParams) {
    is FrameLayout.LayoutParams -> layoutParams.gravity = gravity
    is LinearLayout.LayoutParams -> layoutParams.gravity = gravity
  }
  // reassign
  this.layoutParams = this.layoutParams
}

fun View.setScaleXY(scaleAmount: Float) {
  scaleX = scaleAmount
  scaleY = scaleAmount
}

@Deprecated("Use androidx kotlin extension updatePaddingRelative instead")
fun View.setPaddingStart(amount: Int) {
  // Relative padding keeps start and end correct in right-to-left layouts.
  setPaddingRelative(amount, paddingTop, paddingEnd, paddingBottom)
}

@Deprecated("Use androidx kotlin extension updatePaddingRelative instead")
fun View.setPaddingEnd(amount: Int) {
  setPaddingRelative(paddingStart, paddingTop, amount, paddingBottom)
}

@Deprecated("Use androidx kotlin extension updatePaddingRelative instead")
fun View.setPaddingTop(amount: Int) {
  setPaddingRelative(paddingStart, amount, paddingEnd, paddingBottom)
}

@Deprecated("Use androidx kotlin extension updatePaddingRelative instead")
fun View.setPaddingBottom(amount: Int) {
  setPaddingRelative(paddingStart, paddingTop, paddingEnd, amount)
}

val View.bounds: Rect
  get() {
    // left, top, right and bottom are relative to the parent and stay zero until the view is laid
    // out.
    return Rect(left, top, right, bottom)
  }

fun ViewPropertyAnimator.scaleXY(scaleAmount: Float): ViewPropertyAnimator {
  // Returns the same animator so calls can be chained.
  scaleX(scaleAmount)
  scaleY(scaleAmount)
  return this
}

val View.centerX: Float
  get() {
    val array = intArrayOf(0, 0)
    this.getLocationInWindow(array)
    // Window x plus half the width: at x 100 with width 50 this gives 125.
    return array[0] + (this.width / 2f)
  }

val View.centerY: Float
  get() {
    val array = intArrayOf(0, 0)
    this.getLocationInWindow(array)
    return array[1] + (this.height / 2f)
  }
