/*
 * Holds the string keys under which app preference values are stored and read.
 */
package com.alrenex.taskaday3

object PreferenceConstants {
  const val UUID = "user_id"
  const val CELL_WIDTH = "cell_width"
  const val SEEN_LANDING_ACTIVITY = "seen_landing_activity"
  const val FIRST_LOGIN_MILLIS = "first_login_millis"
}
