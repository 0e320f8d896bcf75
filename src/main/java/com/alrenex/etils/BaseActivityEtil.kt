/*
 * Base activity that applies the stored theme ahead of the superclass's onCreate, then optionally
 * sends a logged-out user to an authentication screen and stores a generated UUID when none is
 * saved yet. Fragments hand in a lifecycle listener through the activity, and that listener
 * receives destroy and permission-result callbacks after the activity's own handling.
 */
package com.alrenex.etils

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.alrenex.etils.etil.AuthenticationEtil
import com.alrenex.etils.extensions.setString
import com.google.firebase.auth.FirebaseAuth

open class BaseActivityEtil(private val sharedPreferences: SharedPreferences,
                            private val canCheckForLogout: CanCheckForLogout? = null,
                            private val canCheckForUUID: CanCheckForUUID? = null
) : AppCompatActivity(),
  BaseFragmentEtil.CanSetActivityListener {

  private var lifecycleActivityListener: BaseFragmentEtil.LifecycleActivityListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate, so it runs before the superclass sets up the activity.
    ThemerEtil.activityOnCreate(this, sharedPreferences)
    super.onCreate(savedInstanceState)

    // Both checks are skipped when no interface instance is passed to the constructor.
    if (canCheckForLogout != null && AuthenticationEtil.isLoggedOut(canCheckForLogout.firebaseAuth)) {
      AuthenticationEtil.handleLoggedOutUser(this, canCheckForLogout.authenticationActivityClass)
    }

    if (canCheckForUUID != null) {
      val prefKeyUUID = canCheckForUUID.prefKeyUUID
      // A missing or empty value counts as absent, so the UUID is generated once and then kept in
      // preferences across launches.
      if (TextUtils.isEmpty(sharedPreferences.getString(prefKeyUUID, ""))) {
        sharedPreferences.setString(prefKeyUUID, AuthenticationEtil.generateUUID())
      }
    }
  }

  interface CanCheckForLogout {
    val firebaseAuth: FirebaseAuth
    val authenticationActivityClass: Class<*>
  }

  interface CanCheckForUUID {
    val prefKeyUUID: String
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycleActivityListener?.onDestroy()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    lifecycleActivityListener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * Only one listener is held, so a later call replaces the earlier one.
   */
  override fun provideActivityLifecycleListener(lifecycleActivityListener: BaseFragmentEtil.LifecycleActivityListener) {
    this.lifecycleActivityListener = lifecycleActivityListener
  }

}
