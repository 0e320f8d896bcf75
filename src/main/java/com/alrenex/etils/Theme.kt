package com.alrenex.etils

/**
 * The app themes, with the value stored for each under "current_theme".
 */
enum class Theme(val value: Int) {
  DAY(0),
  NIGHT(1),
  DUSK(2)
}
