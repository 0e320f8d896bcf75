/*
 * Holds a user's email, display name and photo URL, copied from a FirebaseUser, and writes them to
 * Firestore keyed by the email. saveUserToFirestore overwrites the whole document and runs the
 * callback only when the write succeeds. getUsersQuery reads back the same collection, unfiltered.
 */
package com.alrenex.taskaday3.model

import com.alrenex.taskaday3.util.CrashUtil
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import timber.log.Timber

/**
 * A signed-in user, stored in the "user" collection under the email.
 */
class User {
  var email: String? = null
  var displayName: String? = null
  var photoUrl: String? = null

  /**
   * This no-argument constructor is needed by toObject().
   */
  constructor()

  constructor(firebaseUser: FirebaseUser?) {
    email = firebaseUser?.email
    displayName = firebaseUser?.displayName
    photoUrl = firebaseUser?.photoUrl?.toString()
  }

  fun saveUserToFirestore(onSuccessRunnable: Runnable?) {
    // email!! throws if the user was built without an email, for instance with the empty
    // constructor or a null FirebaseUser.
    FirebaseFirestore.getInstance().collection(USER_COLLECTION).document(email!!).set(this)
        .addOnCompleteListener { task ->
          if (CrashUtil.didHandleFirestoreException(task.exception)) return@addOnCompleteListener
          Timber.d("Saved user %s", email)
          onSuccessRunnable?.run()
        }
  }

  companion object {
    private const val USER_COLLECTION = "user"

    @JvmStatic fun getUsersQuery(): Query = FirebaseFirestore.getInstance().collection(USER_COLLECTION)
  }
}
