package com.alrenex.etils.etil

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object ViewEtil {

  /**
   * Grows the view's touch area by px on every side through a TouchDelegate on its parent, set once
   * the view is attached and laid out. A parent holds one delegate, so the last call wins there.
   */
  @JvmStatic
  fun expandTouchTarget(view: View, px: Int) {
    view.post {
      val parent = view.parent as? View ?: return@post
      val rect = Rect()
      view.getHitRect(rect)
      rect.inset(-px, -px)
      parent.touchDelegate = TouchDelegate(rect, view)
    }
  }

  /**
   * The view's right and bottom edges on screen, as [x, y].
   */
  @JvmStatic
  fun getViewCoordOnScreen(view: View): IntArray {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    return intArrayOf(location[0] + view.width, location[1] + view.height)
  }
}
