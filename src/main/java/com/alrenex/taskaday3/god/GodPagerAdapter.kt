package com.alrenex.taskaday3.god

import android.content.Context
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.eui.ColorImageView

/** Main viewpager adapter **/
class GodPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

  /**
   * Any position other than home or settings falls back to DiscoverGodFragment, which covers
   * DISCOVER_POSITION among the three pages.
   */
  override fun getItem(position: Int): Fragment {
    return when (position) {
      HOME_POSITION -> MainGodFragment()
      SETTINGS_POSITION -> SettingsGodFragment()
      else -> DiscoverGodFragment()
    }
  }

  /**
   * Must stay in step with the position constants below. FragmentPagerAdapter keeps each created
   * fragment in the manager.
   */
  override fun getCount(): Int = 3

  companion object {
    const val HOME_POSITION = 0
    const val DEFAULT_GOD_POSITION = HOME_POSITION
    const val SETTINGS_POSITION = 1
    const val DISCOVER_POSITION = 2

    /**
     * Springs a tab button toward selected (icon 1.2x, full opacity) or unselected (1x, 30%
     * opacity), starting from the views' current values.
     */
    fun setGodFragmentButtonSelectedState(
        c: Context,
        isSelected: Boolean,
        godFragmentIcon: ColorImageView,
        godFragmentTitle: TextView
    ) {
      VibrationEtil.vibrate(c, 1)
      val size = if (isSelected) 1.2f else 1f
      val alpha = if (isSelected) 1f else 0.3f

      val iconAlpha = SpringAnimation(godFragmentIcon, DynamicAnimation.ALPHA, alpha)
      iconAlpha.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
      }
      iconAlpha.start()

      // Scale uses a bouncier spring than alpha, so the size change overshoots visibly.
      val scaleX = SpringAnimation(godFragmentIcon, DynamicAnimation.SCALE_X, size)
      scaleX.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
      }
      scaleX.start()

      val scaleY = SpringAnimation(godFragmentIcon, DynamicAnimation.SCALE_Y, size)
      scaleY.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
      }
      scaleY.start()

      val titleAlpha = SpringAnimation(godFragmentTitle, DynamicAnimation.ALPHA, alpha)
      titleAlpha.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
      }
      titleAlpha.start()
    }
  }

}
