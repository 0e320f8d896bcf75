package com.alrenex.etils.etil

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.StringRes

/**
 * Onboarding dialogs shown the first time for each key; the key is then stored as true in the
 * given preferences and never shown again.
 */
object OnboardingEtil {

  @JvmStatic
  fun showOnce(
      context: Context,
      sharedPreferences: SharedPreferences,
      key: String,
      @StringRes titleResId: Int,
      @StringRes descriptionResId: Int
  ) {
    showSequence(context, sharedPreferences, key, intArrayOf(titleResId), intArrayOf(descriptionResId))
  }

  /**
   * One dialog per title and description pair, each opening the next when its OK is tapped.
   */
  @JvmStatic
  fun showSequence(
      context: Context,
      sharedPreferences: SharedPreferences,
      key: String,
      titleResIds: IntArray,
      descriptionResIds: IntArray
  ) {
    if (sharedPreferences.getBoolean(key, false)) return
    sharedPreferences.edit().putBoolean(key, true).apply()
    showStep(context, titleResIds, descriptionResIds, 0)
  }

  private fun showStep(context: Context, titleResIds: IntArray, descriptionResIds: IntArray, index: Int) {
    if (index >= titleResIds.size) return
    AlertDialog.Builder(context)
        .setTitle(titleResIds[index])
        .setMessage(descriptionResIds[index])
        .setPositiveButton(android.R.string.ok) { _, _ -> showStep(context, titleResIds, descriptionResIds, index + 1) }
        .show()
  }
}
