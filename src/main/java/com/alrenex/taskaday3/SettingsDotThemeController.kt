/*
 * Builds the settings picker for the habit-dot theme: two rows of seven colored dots, one solid
 * and one gradient. onCreateView adds both rows to the given container and outlines the active
 * one. Tapping a row vibrates, tells the analytics listener which theme was picked, saves the
 * choice through TaskadaySettings and moves the outline to that row. The saved preference alone
 * decides which row is outlined.
 */
package com.alrenex.taskaday3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import carbon.widget.FrameLayout
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.getDpToPx
import com.alrenex.etils.etil.setMargin
import com.alrenex.etils.etil.setPaddingBottom
import com.alrenex.etils.etil.setPaddingEnd
import com.alrenex.etils.etil.setPaddingStart
import com.alrenex.etils.etil.setPaddingTop
import com.alrenex.etils.extensions.attributeColor
import com.alrenex.etils.extensions.color

class SettingsDotThemeController(
    private val context: Context,
    internal val dotThemeAnalyticsListener: DotThemeAnalyticsListener,
) {

  /**
   * Both rows are built once, when the controller is constructed, so onCreateView should run only
   * once per controller, because a view that already has a parent cannot be added to another
   * container.
   */
  private val solidThemeLayout = generateHabitDotsLayout(isGradientTheme = false)
  private val gradientThemeLayout = generateHabitDotsLayout(isGradientTheme = true)

  fun onCreateView(habitDotThemeContainer: LinearLayout) {
    val layoutParams = carbon.widget.LinearLayout.LayoutParams(
        carbon.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
        carbon.widget.LinearLayout.LayoutParams.WRAP_CONTENT
    )
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL
    habitDotThemeContainer.addView(solidThemeLayout, layoutParams)
    solidThemeLayout.setMargin(bottom = getDpToPx(10))
    habitDotThemeContainer.addView(gradientThemeLayout, layoutParams)
    // Outlines the saved theme's row right away, so the current choice shows before any tap.
    updateSelectedThemeContainer()
  }

  fun generateHabitDotsLayout(isGradientTheme: Boolean): ViewGroup {
    val layout = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
    }

    val paddingVertical = getDpToPx(8)
    val paddingHorizontal = getDpToPx(8)
    val dotMargin = getDpToPx(6)
    getHabitDotViews(isGradientTheme).forEach { dot ->
      val layoutParams = LinearLayout.LayoutParams(getDpToPx(32), getDpToPx(32))
      layoutParams.marginEnd = dotMargin
      layout.addView(dot, layoutParams)
    }
    layout.setPaddingStart(paddingHorizontal)
    // End padding is reduced by dotMargin because the last dot's marginEnd already adds that
    // space: (8 - 6)dp padding plus the 6dp margin gives 8dp, the same as the start side.
    layout.setPaddingEnd(paddingHorizontal - dotMargin)
    layout.setPaddingTop(paddingVertical)
    layout.setPaddingBottom(paddingVertical)
    layout.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        VibrationEtil.vibrate(layout.context, 4)
        if (isGradientTheme) {
          dotThemeAnalyticsListener.onGradientThemeSelected()
        } else {
          dotThemeAnalyticsListener.onSolidThemeSelected()
        }
        // Saving also posts HabitDotThemeEvent. updateSelectedThemeContainer reads the saved value
        // back, so it must run after this call.
        TaskadaySettings.HabitDot.setHabitDotGradientTheme(isGradientTheme)
        updateSelectedThemeContainer()
      }
    })
    return layout
  }

  fun getHabitDotViews(isGradientTheme: Boolean): List<View> {
    val habitDotViews = ArrayList<View>()
    listOf(
        R.color.taskaday_red,
        R.color.taskaday_orange,
        R.color.taskaday_yellow,
        R.color.taskaday_green,
        R.color.taskaday_teal,
        R.color.taskaday_blue,
        R.color.taskaday_purple,
    ).forEach { colorResId ->
      val habitDot = FrameLayout(context)
      habitDot.background = HabitDotHelper.getThemedDotDrawable(habitDot.context.color(colorResId), isGradientTheme)
      // A radius far larger than the 32dp cell turns each square dot into a circle.
      habitDot.cornerRadius = getDpToPx(999f).toFloat()
      habitDotViews.add(habitDot)
    }
    return habitDotViews
  }

  fun updateSelectedThemeContainer() {
    val isGradientThemeActive = TaskadaySettings.HabitDot.isHabitDotGradientTheme()
    // A new outline drawable is made on each call and given only to the active row, while the
    // other row's background is cleared, so exactly one row is outlined.
    val roundedRectShape = GradientDrawable()
    roundedRectShape.setStroke(getDpToPx(1), context.attributeColor(R.attr.fgPrimary))
    roundedRectShape.cornerRadius = getDpToPx(999f).toFloat()
    val activeThemeContainer = if (isGradientThemeActive) gradientThemeLayout else solidThemeLayout
    val inactiveThemeContainer = if (isGradientThemeActive) solidThemeLayout else gradientThemeLayout
    activeThemeContainer.background = roundedRectShape
    inactiveThemeContainer.background = null
  }
}
