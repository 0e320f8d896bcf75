package com.alrenex.etils.etil

import android.text.Editable
import android.text.TextWatcher

import com.google.firebase.database.DatabaseReference
import com.google.firebase.firestore.CollectionReference

/**
 * Writes the text after every edit to fieldName of document id in collectionReference, or else to
 * the child id/fieldName of databaseReference, then calls onCompletedCallback. Every event is also
 * passed to textWatcher.
 */
class ModelUpdatingTextWatcher(
    private val textWatcher: TextWatcher?,
    private val fieldName: String,
    private val id: String,
    private val collectionReference: CollectionReference?,
    private val onCompletedCallback: (() -> Unit)?,
    private val databaseReference: DatabaseReference?
) : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    textWatcher?.beforeTextChanged(s, start, count, after)
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    textWatcher?.onTextChanged(s, start, before, count)
  }

  override fun afterTextChanged(s: Editable?) {
    textWatcher?.afterTextChanged(s)
    val text = s?.toString() ?: ""
    if (collectionReference != null) {
      collectionReference.document(id).update(fieldName, text).addOnCompleteListener { task ->
        if (task.isSuccessful) onCompletedCallback?.invoke() else CrashEtil.log("Failed to save $fieldName: ${task.exception?.message}")
      }
    } else if (databaseReference != null) {
      databaseReference.child(id).child(fieldName).setValue(text) { error, _ ->
        if (error != null) CrashEtil.log("Failed to save $fieldName: $error") else onCompletedCallback?.invoke()
      }
    }
  }
}
