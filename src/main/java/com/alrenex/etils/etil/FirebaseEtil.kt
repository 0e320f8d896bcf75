/*
 * Helpers for Firebase Realtime Database and Firestore that create new keys or document ids on the
 * client, make strings usable as Realtime Database keys, and turn completed Tasks into a boolean
 * error flag. Each handle method returns true on failure after passing errorMessage to CrashEtil,
 * with a toast or as a plain log depending on shouldShowToast, so a caller can stop with an early
 * return. addTextWatcherWithModelUpdates wires an EditText to a ModelUpdatingTextWatcher that gets
 * the target reference, id, field name, an optional extra watcher and a completion callback.
 */
package com.alrenex.etils.etil

import android.text.TextWatcher
import android.widget.EditText

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

object FirebaseEtil {

  @JvmStatic
  fun generateRealtimeDatabaseKey(databaseReference: DatabaseReference): String? {
    // push() makes a child reference with a newly generated key and writes no data; key is
    // declared nullable, hence String?.
    return databaseReference.push().key
  }

  @JvmStatic
  fun generateFirestoreId(collectionReference: CollectionReference): String {
    val documentReference = collectionReference.document()
    return documentReference.id
  }

  @JvmStatic
  fun sanitizeForRealtimeDatabase(input: String): String {
    // Realtime Database keys may not contain '.', '/', '#', '$', '[' or ']', so each becomes '_':
    // "a.b/c" gives "a_b_c". All other characters pass through unchanged.
    return input.replace(Regex("[./#$\\[\\]]"), "_")
  }

  @JvmStatic
  fun handleFirebaseFirestoreException(
    exception: FirebaseFirestoreException?,
    errorMessage: String
  ): Boolean {
    // A null exception means the listener got a result, so false tells the caller to go on.
    return if (exception == null) {
      false
    } else {
      CrashEtil.logAndShowToast(errorMessage)
      true
    }
  }

  @JvmStatic
  fun handleFirestoreErrorDocumentSnapshot(
    task: Task<DocumentSnapshot>,
    errorMessage: String,
    shouldShowToast: Boolean = true
  ): Boolean {
    // A successful read of a missing document also counts as an error; because || stops early,
    // task.result is only read after a success.
    val wasError = !task.isSuccessful || !task.result.exists()
    if (wasError) {
      if (shouldShowToast) {
        CrashEtil.logAndShowToast(errorMessage)
      } else {
        CrashEtil.log(errorMessage)
      }
    }
    return wasError
  }

  @JvmStatic
  fun handleFirestoreErrorDataSnapshot(
    task: Task<DataSnapshot>,
    errorMessage: String,
    shouldShowToast: Boolean = true
  ): Boolean {
    // Same rule for a Realtime Database DataSnapshot: failure or a missing node both return true.
    val wasError = !task.isSuccessful || !task.result.exists()
    if (wasError) {
      if (shouldShowToast) {
        CrashEtil.logAndShowToast(errorMessage)
      } else {
        CrashEtil.log(errorMessage)
      }
    }
    return wasError
  }

  @JvmStatic
  fun handleFirestoreErrorQuerySnapshot(
    task: Task<QuerySnapshot>,
    errorMessage: String,
    shouldShowToast: Boolean = true
  ): Boolean {
    // Only the task outcome is checked, so an empty QuerySnapshot returns false.
    val wasError = !task.isSuccessful // TODO: check for successful AND exists?
    if (wasError) {
      if (shouldShowToast) {
        CrashEtil.logAndShowToast(errorMessage)
      } else {
        CrashEtil.log(errorMessage)
      }
    }
    return wasError
  }

  @JvmStatic
  fun handleFirestoreErrorTaskVoid(
    task: Task<Void?>,
    errorMessage: String,
    shouldShowToast: Boolean = true
  ): Boolean {
    // The exception message is appended straight after errorMessage with no separator, so callers
    // include their own.
    val wasError = !task.isSuccessful
    if (wasError) {
      if (shouldShowToast) {
        CrashEtil.logAndShowToast(errorMessage + task.exception?.message)
      } else {
        CrashEtil.log(errorMessage + task.exception?.message)
      }
    }
    return wasError
  }

  fun addTextWatcherWithModelUpdates(
    editText: EditText,
    collectionReference: CollectionReference? = null,
    databaseReference: DatabaseReference? = null,
    id: String,
    fieldName: String,
    textWatcher: TextWatcher? = null,
    onCompletedCallback: (() -> Unit)? = null
  ) {
    // Both references default to null and are passed on as they are, in the constructor's own
    // argument order.
    editText.addTextChangedListener(ModelUpdatingTextWatcher(
      textWatcher,
      fieldName,
      id,
      collectionReference,
      onCompletedCallback,
      databaseReference
    ))
  }
}
