package com.alrenex.taskaday3.god

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.eui.ColorImageView
import com.alrenex.taskaday3.R

/** Main viewpager adapter **/
class GodPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

  override fun getItem(position: Int): Fragment {
    // Only 0 and 1 are matched by name; any other position gets the discover page, which with a
    // count of 3 means position 2.
    return when (position) {
      HOME_POSITION -> MainGodFragment()
      SETTINGS_POSITION -> SettingsGodFragment()
      else -> DiscoverGodFragment()
    }
  }

  /**
   * Must stay in step with the position constants below, or a page becomes unreachable.
   */
  override fun getCount(): Int = 3

  companion object {
    const val HOME_POSITION = 0
    /**
     * The pager opens on the home page.
     */
    const val DEFAULT_GOD_POSITION = HOME_POSITION
    const val SETTINGS_POSITION = 1
    const val DISCOVER_POSITION = 2

    /**
     * One spring per view and property: a new target redirects the running spring, where a second
     * spring would race it and could leave the button at the older target.
     */
    @Suppress("UNCHECKED_CAST")
    private fun spring(view: View, property: DynamicAnimation.ViewProperty): SpringAnimation {
      // The map lives in the view's tag, so its springs share the view's lifetime; the first call
      // creates the map and stores it there.
      val springs = view.getTag(R.id.spring_animations) as? HashMap<DynamicAnimation.ViewProperty, SpringAnimation>
          ?: HashMap<DynamicAnimation.ViewProperty, SpringAnimation>().also { view.setTag(R.id.spring_animations, it) }
      // The SpringForce starts with no final position; animateToFinalPosition supplies one on each
      // call.
      return springs.getOrPut(property) { SpringAnimation(view, property).setSpring(SpringForce()) }
    }

    /**
     * Animates a navigation button between selected and unselected with springs. Icon alpha and
     * title alpha use low-bouncy springs, while icon scale uses high-bouncy ones, so the size
     * change overshoots visibly.
     */
    fun setGodFragmentButtonSelectedState(
        c: Context,
        isSelected: Boolean,
        godFragmentIcon: ColorImageView,
        godFragmentTitle: TextView
    ) {
      VibrationEtil.vibrate(c, 1)
      // Selected gives scale 1.2 and alpha 1; unselected gives scale 1 and alpha 0.3.
      val size = if (isSelected) 1.2f else 1f
      val alpha = if (isSelected) 1f else 0.3f

      val iconAlpha = spring(godFragmentIcon, DynamicAnimation.ALPHA)
      // The spring is reconfigured on every call because a reused spring keeps whatever settings
      // it was last given.
      iconAlpha.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
      }
      // Starts the spring if it is idle, or redirects a running one toward the new target.
      iconAlpha.animateToFinalPosition(alpha)

      val scaleX = spring(godFragmentIcon, DynamicAnimation.SCALE_X)
      scaleX.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
      }
      scaleX.animateToFinalPosition(size)

      val scaleY = spring(godFragmentIcon, DynamicAnimation.SCALE_Y)
      scaleY.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
      }
      scaleY.animateToFinalPosition(size)

      val titleAlpha = spring(godFragmentTitle, DynamicAnimation.ALPHA)
      titleAlpha.spring.apply {
        this.stiffness = SpringForce.STIFFNESS_LOW
        this.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
      }
      titleAlpha.animateToFinalPosition(alpha)
    }
  }

}
