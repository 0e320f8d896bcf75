package com.alrenex.taskaday3.util

import com.google.firebase.firestore.CollectionReference

object FirestoreUtil {
  /**
   * A new document id of the collection; nothing is written.
   */
  fun generateId(collection: CollectionReference): String = collection.document().id
}
