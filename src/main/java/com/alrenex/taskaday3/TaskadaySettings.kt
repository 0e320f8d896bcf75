/*
 * Reads and writes the habit-dot theme flag (true for gradient) in shared preferences, and
 * announces each change on the default EventBus.
 */
package com.alrenex.taskaday3

import org.greenrobot.eventbus.EventBus

object TaskadaySettings {
  object HabitDot {
    const val PREF_KEY_HABIT_DOT_THEME = "pref_key_habit_dot_theme"

    fun isHabitDotGradientTheme(): Boolean {
      return TaskadayApplication.getSharedPreferencesBoolean(PREF_KEY_HABIT_DOT_THEME)
    }

    fun setHabitDotGradientTheme(isGradientTheme: Boolean) {
      TaskadayApplication.setSharedPreferencesBoolean(PREF_KEY_HABIT_DOT_THEME, isGradientTheme)
      // The event is posted after the save, so handlers that read the flag see the new value.
      EventBus.getDefault().post(HabitDotThemeEvent())
    }
  }
}
