/*
 * Runs Google sign-in and exchanges the resulting Google account for a Firebase Auth session.
 * launchLogin starts the Google sign-in activity, and the activity must pass its result on to
 * onActivityResult. onActivityResult shows loadingScreen, reads the account and signs in to
 * Firebase with the account's id token. It then either opens mainActivityClass, or shows a toast
 * and hides loadingScreen. onStart skips all of this when Firebase already has a user.
 */
package com.alrenex.etils.etil

import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Google sign-in into Firebase Auth for a sign-in activity, which forwards its onStart, onStop and
 * onActivityResult here. A signed-in user is sent on to mainActivityClass and the activity finishes.
 */
class AuthenticationControllerEtil(
    private val activity: AppCompatActivity,
    private val firebaseAuth: FirebaseAuth,
    sharedPreferences: SharedPreferences,
    private val mainActivityClass: Class<*>,
    private val webClientId: String,
    private val loadingScreen: View
) {

  /**
   * Built on first use, so webClientId and the activity are only touched when a login is launched.
   */
  private val googleSignInClient by lazy {
    val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(webClientId)
        .requestEmail()
        .build()
    GoogleSignIn.getClient(activity, googleSignInOptions)
  }

  fun launchLogin() {
    activity.startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
  }

  fun onStart() {
    if (firebaseAuth.currentUser != null) openMainActivity()
  }

  /**
   * Nothing is held between onStart and onStop.
   */
  fun onStop() {
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results for other request codes belong to the activity and are ignored here.
    if (requestCode != REQUEST_CODE_SIGN_IN) return
    loadingScreen.visibility = View.VISIBLE
    val account = try {
      // getResult throws ApiException when Google sign-in did not produce an account, for example
      // when the user backs out.
      GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
    } catch (e: ApiException) {
      onSignInFailed("Google sign in failed (${e.statusCode})")
      return
    }
    firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
        .addOnCompleteListener { task ->
          if (task.isSuccessful) openMainActivity() else onSignInFailed("Sign in failed: ${task.exception?.message}")
        }
  }

  private fun onSignInFailed(message: String) {
    CrashEtil.logAndShowToast(message)
    loadingScreen.visibility = View.GONE
  }

  private fun openMainActivity() {
    activity.startActivity(Intent(activity, mainActivityClass))
    activity.finish()
  }

  companion object {
    const val REQUEST_CODE_SIGN_IN = 9001
  }
}
