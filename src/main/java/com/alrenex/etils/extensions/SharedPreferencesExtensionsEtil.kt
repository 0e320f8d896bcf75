/*
 * Writes one string preference; apply() saves it in the background without returning a result.
 */
package com.alrenex.etils.extensions

import android.content.SharedPreferences

fun SharedPreferences.setString(key: String, value: String) {
  edit().putString(key, value).apply()
}
