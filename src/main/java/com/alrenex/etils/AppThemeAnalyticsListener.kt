/*
 * Callbacks for the user picking the day, dusk or night theme.
 */
package com.alrenex.etils

interface AppThemeAnalyticsListener {
  fun onDayThemeSelected()
  fun onDuskThemeSelected()
  fun onNightThemeSelected()
}
