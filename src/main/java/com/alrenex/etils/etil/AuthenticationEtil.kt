/*
 * Static helpers for the Firebase Auth signed-in state and for new random ids.
 */
package com.alrenex.etils.etil

import android.app.Activity
import android.content.Intent

import com.google.firebase.auth.FirebaseAuth

import java.util.UUID

object AuthenticationEtil {

  @JvmStatic
  fun isLoggedOut(firebaseAuth: FirebaseAuth): Boolean = firebaseAuth.currentUser == null

  /**
   * Opens the sign-in activity in place of this one.
   */
  @JvmStatic
  fun handleLoggedOutUser(activity: Activity, authenticationActivityClass: Class<*>) {
    activity.startActivity(Intent(activity, authenticationActivityClass))
    activity.finish()
  }

  /**
   * A random version 4 UUID in its 36-character text form.
   */
  @JvmStatic
  fun generateUUID(): String = UUID.randomUUID().toString()

  /**
   * Null when nobody is signed in or when the user has no email.
   */
  @JvmStatic
  fun getUserEmail(firebaseAuth: FirebaseAuth): String? = firebaseAuth.currentUser?.email
}
