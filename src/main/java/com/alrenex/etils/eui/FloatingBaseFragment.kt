package com.alrenex.etils.eui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.alrenex.etils.R
import com.alrenex.etils.etil.dpToPx

/**
 * A full-screen dialog: on show the black curtain fades in and the main container slides in, placed
 * just below anchorView (moved by the offsets) when one is given, else where its layout puts it.
 * dismissWithExitAnimation() plays this backwards and then dismisses.
 */
abstract class FloatingBaseFragment(
    private val anchorView: View? = null,
    private val anchorOffsetX: Float? = null,
    private val anchorOffsetY: Float? = null
) : DialogFragment() {

  abstract fun getBlackCurtainBackground(): View

  abstract fun getMainDialogContainer(): View

  private val slideDistance = 16.dpToPx.toFloat()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.FloatingFullscreenDialogTheme)
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val curtain = getBlackCurtainBackground()
    // The curtain fades back to the alpha its layout gives it.
    val curtainAlpha = curtain.alpha
    curtain.alpha = 0f
    curtain.animate().alpha(curtainAlpha).setDuration(ANIMATION_DURATION)

    val container = getMainDialogContainer()
    container.alpha = 0f
    container.post {
      if (anchorView != null) placeNearAnchor(anchorView, container)
      container.translationY += slideDistance
      container.animate().alpha(1f).translationY(container.translationY - slideDistance).setDuration(ANIMATION_DURATION)
    }
  }

  /**
   * Puts the container's top left at the anchor's bottom left plus the offsets, kept inside its
   * parent; when there is no room below, it goes above the anchor.
   */
  private fun placeNearAnchor(anchor: View, container: View) {
    val parent = container.parent as? View ?: return
    val anchorLocation = IntArray(2)
    val parentLocation = IntArray(2)
    anchor.getLocationOnScreen(anchorLocation)
    parent.getLocationOnScreen(parentLocation)
    val anchorX = anchorLocation[0] - parentLocation[0] + (anchorOffsetX ?: 0f)
    val anchorY = anchorLocation[1] - parentLocation[1] + (anchorOffsetY ?: 0f)

    container.x = anchorX.coerceAtMost((parent.width - container.width).toFloat()).coerceAtLeast(0f)
    val below = anchorY + anchor.height
    container.y = if (below + container.height <= parent.height) below else (anchorY - container.height).coerceAtLeast(0f)
  }

  fun dismissWithExitAnimation() {
    getBlackCurtainBackground().animate().alpha(0f).setDuration(ANIMATION_DURATION)
    val container = getMainDialogContainer()
    container.animate()
        .alpha(0f)
        .translationY(container.translationY + slideDistance)
        .setDuration(ANIMATION_DURATION)
        .withEndAction { dismissAllowingStateLoss() }
  }

  companion object {
    private const val ANIMATION_DURATION = 250L
  }
}
