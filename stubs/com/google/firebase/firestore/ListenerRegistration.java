// Stands in for Cloud Firestore's listener handle: remove() stops the snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
  void remove();
}
