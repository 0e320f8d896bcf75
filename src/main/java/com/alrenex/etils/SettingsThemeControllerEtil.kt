/*
 * Lets the user pick one of three themes by tapping a circle view and keeps the choice in
 * SharedPreferences under "current_theme". Construction places a checkmark over the stored theme's
 * circle and registers itself as the click listener of all three circles. A click saves the new
 * value, moves the checkmark and recreates the activity, so the theme is applied again through
 * getThemeFromSharedPrefs. The companion object turns stored integers into Theme values and falls
 * back to DAY when nothing matches.
 */
package com.alrenex.etils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.RelativeLayout
import com.alrenex.etils.etil.CrashEtil
import com.alrenex.etils.etil.VibrationEtil

class SettingsThemeControllerEtil(
  val activity: Activity,
  val sharedPreferences: SharedPreferences,
  val dayThemeCircle: View,
  val nightThemeCircle: View,
  val duskThemeCircle: View,
  val themeCheckmark: View,
  val appThemeAnalyticsListener: AppThemeAnalyticsListener
) : View.OnClickListener {

  /**
   * Taken from the day circle and used only for the click vibration.
   */
  var context: Context = dayThemeCircle.context

  init {
    // Reads the same "current_theme" key that onClick writes, with the same default theme that
    // getThemeFromSharedPrefs applies. A stored value with no matching theme falls back to DAY.
    initThemeCheckmark(getThemeByValue(sharedPreferences.getInt("current_theme", defaultTheme)))
    setListeners()
  }

  private fun initThemeCheckmark(theme: Theme) {
    themeCheckmark.alpha = 0f
    themeCheckmark.animate().setDuration(200L).alpha(1f)

    // Placement is posted so the view sizes are read on a later UI-thread pass rather than during
    // construction, when they can still be zero.
    themeCheckmark.post {
      val checkDesiredParentId: Int = when(theme) {
        Theme.DAY -> dayThemeCircle.id
        Theme.NIGHT -> nightThemeCircle.id
        Theme.DUSK -> duskThemeCircle.id
      }

      val layoutParams = themeCheckmark.layoutParams as RelativeLayout.LayoutParams
      // addRule with the same verb replaces the earlier anchor, so a repeated call moves the
      // checkmark instead of adding rules.
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT, checkDesiredParentId)
      layoutParams.addRule(RelativeLayout.ALIGN_TOP, checkDesiredParentId)
      // Centres the checkmark inside the circle. For example, a 48 px circle and a 24 px checkmark
      // give a 12 px margin. The day circle's size is used for every target, so this centres it
      // only if all circles share that size.
      val topMargin = (dayThemeCircle.height - themeCheckmark.height) / 2
      layoutParams.marginStart = (dayThemeCircle.width - themeCheckmark.width) / 2
      layoutParams.topMargin = topMargin
      themeCheckmark.layoutParams = layoutParams
    }
  }

  private fun setListeners() {
    dayThemeCircle.setOnClickListener(this)
    nightThemeCircle.setOnClickListener(this)
    duskThemeCircle.setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    VibrationEtil.vibrate(context, 4)
    // The clicked view is compared with each circle; any other view logs, shows a toast and falls
    // back to DAY.
    val theme = when (v) {
      dayThemeCircle    -> Theme.DAY   // TODO: Could look at the tag here instead?
      nightThemeCircle  -> Theme.NIGHT
      duskThemeCircle   -> Theme.DUSK
      else -> {
        CrashEtil.logAndShowToast("Did not find the correct selected theme, default to day.")
        Theme.DAY
      }
    }

    val sharedPrefsEditor = sharedPreferences.edit()
    sharedPrefsEditor.putInt("current_theme", theme.value)
    sharedPrefsEditor.apply()

    initThemeCheckmark(theme)

    // Recreating runs the activity's onCreate again, which is where the newly stored theme is
    // applied.
    activity.recreate()
  }

  companion object {

    /**
     * Used when "current_theme" has never been stored.
     */
    var defaultTheme: Int = Theme.DAY.value

    /**
     * Scans every Theme for a matching value. An unmatched value, such as a stale stored integer,
     * shows a toast and returns DAY.
     */
    fun getThemeByValue(value: Int): Theme {
      var theme: Theme? = null
      for (singleTheme in Theme.values()) {
        if (singleTheme.value == value) {
          theme = singleTheme
          break
        }
      }
      if (theme == null) {
        CrashEtil.logAndShowToast("Theme was not found for value: $value")
        theme = Theme.DAY
      }
      return theme
    }

    /**
     * Returns the caller's style for the stored theme. For example, a stored NIGHT value returns
     * customNightTheme; an unknown value resolves to DAY and so to customDayTheme.
     */
    fun getThemeFromSharedPrefs(
        sharedPreferences: SharedPreferences,
        customDayTheme: Int,
        customNightTheme: Int,
        customDuskTheme: Int
    ): Int {
      val currentTheme = sharedPreferences.getInt("current_theme", defaultTheme)
      var theme = getThemeByValue(currentTheme)
      var returnTheme = customDayTheme

      when (theme) {
        Theme.DAY -> {
          returnTheme = customDayTheme
        }
        Theme.NIGHT -> {
          returnTheme = customNightTheme
        }
        Theme.DUSK -> {
          returnTheme = customDuskTheme
        }
      }
      return returnTheme
    }

  }
}
