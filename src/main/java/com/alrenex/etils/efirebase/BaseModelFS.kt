package com.alrenex.etils.efirebase

import com.google.firebase.firestore.CollectionReference

/**
 * A Firestore model: the collection its documents live in and the id of its own document.
 */
abstract class BaseModelFS {
  abstract val collectionReference: CollectionReference

  abstract fun getKey(): String
}
