/*
 * Firestore model for a user document keyed by email in the user collection, plus static helpers
 * that read and write that document. Most helpers resolve the document id through getEmail, which
 * launches authenticationActivityClass when no signed-in email exists and then returns an empty
 * string after logging; that class must be assigned before such a call. Counter increments read
 * the document, add one to the stored value and write it back through updateField, as separate get
 * and update calls. getCurrentUserCollection instead yields null when no email is known, so the
 * live-listener and prefix helpers then do nothing.
 */
package com.alrenex.etils.efirebase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import com.alrenex.etils.etil.AuthenticationEtil
import com.alrenex.etils.etil.CrashEtil
import com.alrenex.etils.etil.DateEtil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Locale
import timber.log.Timber

class UserFSEtil: BaseModelFS {

  companion object {
    const val USER_COLLECTION = "user"
    /**
     * Must be assigned before any helper reaches getEmail without a signed-in email, since reading
     * an unassigned lateinit throws.
     */
    lateinit var authenticationActivityClass: Class<*>

    fun getEmail(context: Context): String {
      val auth = FirebaseAuth.getInstance()
      val userEmail = auth.currentUser?.email
      if (userEmail == null) {
        // Send the user to sign in when no email is available
        context.startActivity(Intent(context, authenticationActivityClass))
      }

      // Sign-in is only launched, not awaited; this call still returns at once, falling back after
      // a crash log and toast.
      return userEmail ?: run {
        CrashEtil.logAndShowToast("Something has seriously gone wrong and email is null!")
        ""
      }
    }

    /**
     * Keys passed to updateField; they match the property names below, which Firestore uses to map
     * document fields onto this class.
     */
    const val FIELD_EMAIL = "email"
    const val FIELD_DISPLAY_NAME = "displayName"
    const val FIELD_PHOTO_URL = "photoUrl"
    const val FIELD_NUM_SNIPPETS_THROUGH_CLIPBOARD = "numSnippetsThroughClipboard"
    const val FIELD_NUM_SNIPPETS_THROUGH_SHARE_INTENT = "numSnippetsThroughShareIntent"

    @JvmStatic
    fun fetchUser(activity: Activity, userCallback: FetchUserCallback?) {
      val db = FirebaseFirestore.getInstance()
      val userRef = db.collection(USER_COLLECTION).document(getEmail(activity))
      // Failures are logged, and a missing or unconvertible document is dropped, so the callback
      // fires only with a fetched user and never with null.
      userRef.get().addOnCompleteListener { task ->
        if (!task.isSuccessful) {
          Timber.e(task.exception, "Failed to fetch user")
          return@addOnCompleteListener
        }
        val user = task.result?.toObject(UserFSEtil::class.java) ?: return@addOnCompleteListener
        userCallback?.onUserFetched(user)
      }
    }
    @JvmStatic
    fun incrementNumSnippetsFromClipboard(activity: Activity) {
      val db = FirebaseFirestore.getInstance()
      val userRef = db.collection(USER_COLLECTION).document(getEmail(activity))
      // The stored count is read, incremented locally and written back through updateField, which
      // resolves the email again; a failed read skips the increment without logging.
      userRef.get().addOnCompleteListener { task ->
        if (!task.isSuccessful) return@addOnCompleteListener
        val user = task.result?.toObject(UserFSEtil::class.java) ?: return@addOnCompleteListener
        updateField(activity, FIELD_NUM_SNIPPETS_THROUGH_CLIPBOARD, user.numSnippetsThroughClipboard + 1)
      }
    }

    @JvmStatic
    fun incrementNumSnippetsFromShareIntent(activity: Activity) {
      val db = FirebaseFirestore.getInstance()
      val userRef = db.collection(USER_COLLECTION).document(getEmail(activity))
      userRef.get().addOnCompleteListener { task ->
        if (!task.isSuccessful) return@addOnCompleteListener
        val user = task.result?.toObject(UserFSEtil::class.java) ?: return@addOnCompleteListener
        updateField(activity, FIELD_NUM_SNIPPETS_THROUGH_SHARE_INTENT, user.numSnippetsThroughShareIntent + 1)
      }
    }

    @JvmStatic
    fun updateField(activity: Activity, fieldKey: String, fieldValue: Any) {
      val db = FirebaseFirestore.getInstance()
      val userRef = db.collection(USER_COLLECTION).document(getEmail(activity))
      // Firestore update changes fields of an existing document only; a failed write is logged
      // with its key and value.
      userRef.update(fieldKey, fieldValue).addOnCompleteListener { task ->
        if (!task.isSuccessful) {
          Timber.e(task.exception, "Failed to update $fieldKey to $fieldValue")
        }
      }
    }

    /**
     * Unlike getEmail, this returns null without redirecting to sign-in when AuthenticationEtil
     * finds no email.
     */
    private fun getCurrentUserCollection(): DocumentReference? {
      val auth = FirebaseAuth.getInstance()
      val userEmail = AuthenticationEtil.getUserEmail(auth)
      return userEmail?.let {
        val db = FirebaseFirestore.getInstance()
        db.collection(USER_COLLECTION).document(it)
      }
    }

    fun getLiveUpdatesToCurrentUser(userCallback: ((userFSEtil: UserFSEtil) -> Unit)) {
      // Listener errors are ignored, and the callback runs for every snapshot that converts to a
      // user.
      getCurrentUserCollection()?.addSnapshotListener { snapshot, _ ->
        snapshot?.toObject(UserFSEtil::class.java)?.let(userCallback)
      }
    }

    fun getTimeSavedForSnippetsSaved(res: Resources, locale: Locale, numSnippetsThroughClipboard: Int): String {
      // Example: 12 snippets times 5 minutes gives 60 minutes, which DateEtil formats for the
      // given locale.
      val numMinutesSavedPerSnippet = 5
      val minutesSaved = numSnippetsThroughClipboard * numMinutesSavedPerSnippet
      return DateEtil.getTimeString(res, locale, minutesSaved)
    }

    fun saveSnippetPrefix(prefix: String) {
      // Writes the raw prefix key, which matches the prefix property; nothing happens when no
      // email is known.
      getCurrentUserCollection()?.update("prefix", prefix)
          ?.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
              Timber.e(task.exception, "Failed to save snippet prefix $prefix")
            }
          }
    }
  }

  // TODO: am i fine with these being public?
  var prefix: String? = null
  var numSnippetsThroughClipboard: Int = 0
  var numSnippetsThroughShareIntent: Int = 0
  /**
   * Held in memory and written whole by saveNewTodo; being a val it has no setter.
   */
  val todosList = mutableListOf<String>()

  /**
   * Filled by the constructors or by Firestore deserialization; getKey reads email, so it must be
   * set before any write keyed by it.
   */
  lateinit var email: String
  lateinit var displayName: String
  lateinit var photoUrl: String

  /**
   * Exclude on the getter keeps this reference out of the serialized document.
   */
  @get:Exclude override val collectionReference: CollectionReference = FirebaseFirestore.getInstance().collection(USER_COLLECTION)
  override fun getKey() = email

  /**
   * No-argument constructor that toObject uses to build instances from documents.
   */
  constructor()

  /**
   * checkNotNull throws when the FirebaseUser has no email or display name; a missing photo URL
   * becomes an empty string instead.
   */
  constructor(firebaseUser: FirebaseUser) : this(
      email = checkNotNull(firebaseUser.email),
      displayName = checkNotNull(firebaseUser.displayName),
      photoUrl = firebaseUser.photoUrl?.toString() ?: ""
  )

  constructor(email: String, displayName: String, photoUrl: String) {
    this.email = email
    this.displayName = displayName
    this.photoUrl = photoUrl
  }

  interface FetchUserCallback {
    fun onUserFetched(user: UserFSEtil)
  }

  fun saveNewTodo(todoText: String) {
    todosList.add(todoText)
    collectionReference.document(getKey()).update("todosList", todosList)
        .addOnCompleteListener { task ->
          if (!task.isSuccessful) {
            Timber.e(task.exception, "Failed to save new todo")
          }
        }
  }

}
