/*
 * Reads the current user from FirebaseAuth. getUUID prefers that user's email and falls back to
 * the locally stored generated id, so its result changes once someone signs in.
 */
package com.alrenex.taskaday3.util

import com.alrenex.taskaday3.PreferenceConstants
import com.alrenex.taskaday3.TaskadayApplication
import com.google.firebase.auth.FirebaseAuth

object AuthUtil {
  /**
   * The signed-in user's email, else the generated id stored under "user_id".
   */
  @JvmStatic fun getUUID(): String =
      getUserEmail() ?: TaskadayApplication.getSharedPreferencesString(PreferenceConstants.UUID)

  @JvmStatic fun getUserEmail(): String? = FirebaseAuth.getInstance().currentUser?.email

  fun isLoggedIn(): Boolean = FirebaseAuth.getInstance().currentUser != null

  fun isLoggedOut(): Boolean = !isLoggedIn()
}
