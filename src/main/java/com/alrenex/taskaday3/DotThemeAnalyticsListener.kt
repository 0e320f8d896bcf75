/*
 * Callbacks fired when the user picks a gradient or solid theme.
 */
package com.alrenex.taskaday3

interface DotThemeAnalyticsListener {
  fun onGradientThemeSelected()
  fun onSolidThemeSelected()
}
