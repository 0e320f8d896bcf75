/*
 * Draws a static clock outline in the theme's fgPrimary color: a circle, plus two hands from the
 * center. One hand points straight up at 0.7 of the radius and the other points right at 0.5.
 */
package com.alrenex.taskaday3.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.alrenex.etils.extensions.attributeColor
import com.alrenex.taskaday3.R

/**
 * A plain clock face: a circle with its hands at three o'clock.
 */
class ClockView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeWidth = 2 * resources.displayMetrics.density
    color = context.attributeColor(R.attr.fgPrimary)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val cx = width / 2f
    val cy = height / 2f
    // Subtracting the full stroke width keeps the centered stroke inside the view. A 100x60 view
    // at density 2 gives cx 50, cy 30, a stroke of 4 and a radius of 26.
    val radius = minOf(cx, cy) - paint.strokeWidth
    canvas.drawCircle(cx, cy, radius, paint)
    canvas.drawLine(cx, cy, cx, cy - radius * 0.7f, paint)
    canvas.drawLine(cx, cy, cx + radius * 0.5f, cy, paint)
  }
}
