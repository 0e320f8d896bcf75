/*
 * Applies the stored theme to an activity, then colours its system bars from that theme's
 * attributes. setTheme only affects views inflated after it, so activityOnCreate belongs before
 * the content view is set. Light-theme detection and bar colours both read attributes of the theme
 * just applied.
 */
package com.alrenex.etils

import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import com.alrenex.etils.extensions.attributeBoolean
import com.alrenex.etils.extensions.attributeColor

object ThemerEtil {
  fun activityOnCreate(activity: Activity, sharedPreferences: SharedPreferences) {
    activity.setTheme(SettingsThemeControllerEtil.getThemeFromSharedPrefs(
        sharedPreferences,
        R.style.DayTheme,
        R.style.NightTheme,
        R.style.DuskTheme))

    initStatusBar(activity)
    initNavigationBar(activity)
  }

  fun isLightTheme(activity: Activity) = activity.attributeBoolean(R.attr.isLightTheme)

  fun initStatusBar(activity: Activity) {
    // Below API 23 the status bar is left untouched, including its colour.
    if (Build.VERSION.SDK_INT < 23) return

    // A light theme needs dark status bar icons so they stay readable on the light bgPrimary
    // colour.
    if (isLightTheme(activity)) setLightStatusBar(activity)

    activity.window.statusBarColor = activity.attributeColor(R.attr.bgPrimary)
  }
  fun initNavigationBar(activity: Activity) {
    // Light navigation bar icons need API 26, and below that the colour is skipped as well.
    if (Build.VERSION.SDK_INT < 26) return

    if (isLightTheme(activity)) {
      // OR keeps the flags already set, such as the light status bar flag.
      activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

    activity.window.navigationBarColor = activity.attributeColor(R.attr.bgPrimary)
  }

  fun setLightStatusBar(activity: Activity) {
    // Light status bar icons are only available from API 23 on.
    if (Build.VERSION.SDK_INT >= 23) {
      activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }
}
