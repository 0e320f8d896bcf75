/*
 * Sets up the process-wide preferences, logging and remote config when the app starts, and offers
 * typed getters and setters on those preferences.
 */
package com.alrenex.taskaday3

import android.app.Application
import android.content.SharedPreferences
import timber.log.Timber

class TaskadayApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    // Must run before any companion accessor; reading the lateinit field earlier throws
    // UninitializedPropertyAccessException.
    sharedPreferences = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
    // Robolectric starts a new application per test: plant the tree only once per process.
    if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
    RemoteConfigUtil.init()
  }

  companion object {
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Missing keys read as 0, false or an empty string. The setters use apply(), so writes are
     * saved in the background.
     */
    fun getSharedPreferencesInt(key: String): Int = sharedPreferences.getInt(key, 0)

    fun setSharedPreferencesInt(key: String, value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    fun getSharedPreferencesBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    fun setSharedPreferencesBoolean(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    @JvmStatic fun getSharedPreferencesString(key: String): String = sharedPreferences.getString(key, "") ?: ""

    @JvmStatic fun setSharedPreferencesString(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()
  }
}
