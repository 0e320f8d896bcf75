/*
 * Routes one activity result by request code. Only resolveConnectionCode and signInCode are acted
 * on; every other code returns at once. Failures are logged and shown as a toast through CrashUtil
 * instead of being thrown.
 */
package com.alrenex.taskaday3

import android.app.Activity
import android.content.Intent
import com.alrenex.taskaday3.util.CrashUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

object GoogleSignInHelper {
  /**
   * A resolved connection reconnects the client. A Google sign-in result signs into Firebase with
   * the account's id token and then runs onSignedIn.
   */
  fun onActivityResult(activity: Activity,
                       requestCode: Int,
                       resultCode: Int,
                       data: Intent?,
                       resolveConnectionCode: Int,
                       signInCode: Int,
                       googleApiClient: GoogleApiClient?,
                       onSignedIn: Runnable) {
    // Checked first, so if both codes were equal the result would be treated as a connection
    // resolution. A cancelled resolution leaves the client unconnected.
    if (requestCode == resolveConnectionCode) {
      if (resultCode == Activity.RESULT_OK) googleApiClient?.connect()
      return
    }
    if (requestCode != signInCode) return

    // A null intent, a failed result and a missing account all end in the same toast; the status
    // shows as null when there is no result.
    val result = data?.let { Auth.GoogleSignInApi.getSignInResultFromIntent(it) }
    val account = result?.signInAccount
    if (result == null || !result.isSuccess || account == null) {
      CrashUtil.logAndShowToast("Google sign in failed: " + result?.status)
      return
    }
    // The access token is passed as null; Firebase builds the credential from the Google id token
    // alone.
    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
    FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(activity) { task ->
      if (task.isSuccessful) {
        onSignedIn.run()
      } else {
        CrashUtil.logAndShowToast("Firebase sign in failed: " + task.exception?.message)
      }
    }
  }
}
