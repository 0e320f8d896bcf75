package com.alrenex.taskaday3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Full-screen floating dialog with a text input: a black background fades in behind the main
 * container, and the keyboard opens on the input view. Tapping the background dismisses it.
 */
abstract class FloatingWithInputBaseFragment : DialogFragment() {

  abstract fun getBlackBackground(): View

  abstract fun getMainDialogContainer(): View

  abstract fun getKeyboardFocusView(): View

  /**
   * Runs as the dismiss animation starts.
   */
  abstract fun getAlsoRunDismissRunnable(): Runnable

  abstract fun interceptDismissActionWithThisRunnable(): Runnable?

  abstract fun shouldInterceptDismissAction(): Boolean

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.FloatingFullscreenDialogTheme)
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

    getBlackBackground().alpha = 0f
    getBlackBackground().animate().setDuration(ANIMATION_DURATION).alpha(1f)
    getKeyboardFocusView().requestFocus()
  }

  override fun onResume() {
    super.onResume()
    getBlackBackground().setOnClickListener { dismissWithAnimation() }
  }

  /**
   * Fades the background and the main container out, then dismisses. When the subclass intercepts
   * the dismiss, only its runnable runs.
   */
  fun dismissWithAnimation() {
    if (shouldInterceptDismissAction()) {
      interceptDismissActionWithThisRunnable()?.run()
      return
    }
    getAlsoRunDismissRunnable().run()
    getBlackBackground().animate().setDuration(ANIMATION_DURATION).alpha(0f)
    getMainDialogContainer().animate()
        .setDuration(ANIMATION_DURATION)
        .alpha(0f)
        .withEndAction { dismiss() }
  }

  companion object {
    private const val ANIMATION_DURATION = 200L
  }
}
