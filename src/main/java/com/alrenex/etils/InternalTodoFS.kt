/*
 * A to-do item stored as a Firestore document in the "internal_todos" collection, keyed by its id.
 * Its fields are the document's fields. updateField writes one field of the stored document
 * without waiting for the result. queryForUser builds a query for the items whose userEmail
 * matches.
 */
package com.alrenex.etils

import android.util.Log
import com.alrenex.etils.efirebase.BaseModelFS
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class InternalTodoFS : BaseModelFS {
  /**
   * Firestore skips properties marked with Exclude, so the reference is never written into the
   * document.
   */
  @get:Exclude
  override val collectionReference: CollectionReference = FirebaseFirestore.getInstance().collection("internal_todos")

  lateinit var id: String
  lateinit var userEmail: String
  lateinit var todoText: String
  var isChecked: Boolean = false

  /**
   * Firestore needs this empty constructor to build objects from documents; the lateinit fields
   * stay unset until Firestore fills them.
   */
  constructor(): super()

  constructor(id: String, userEmail: String, todoText: String): super() {
    this.id = id
    this.userEmail = userEmail
    this.todoText = todoText
  }

  override fun getKey(): String {
    return id
  }

  @Exclude
  fun updateField(field: String, value: Any) {
    // The id must already be set, or reading the lateinit property throws. The update is
    // asynchronous, and a failure is only logged; the caller is never told.
    collectionReference.document(id).update(field, value).addOnCompleteListener { task ->
      if (!task.isSuccessful) {
        Log.e("InternalTodoFS", "Failed to update field $field to $value", task.exception)
      }
    }
  }

  companion object {
    @JvmStatic
    fun queryForUser(email: String) : Query {
      // The collection name repeats collectionReference's, and "userEmail" must match the property
      // name Firestore stores.
      return FirebaseFirestore.getInstance().collection("internal_todos")
          .whereEqualTo("userEmail", email)
    }
  }
}
