// Stands in for Cloud Firestore's DocumentChange: one added, modified or removed document of a query snapshot.
package com.google.firebase.firestore;

public class DocumentChange {
  public enum Type { ADDED, MODIFIED, REMOVED }

  private final Type type;
  private final QueryDocumentSnapshot document;
  private final int oldIndex, newIndex;

  DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
    this.type = type;
    this.document = document;
    this.oldIndex = oldIndex;
    this.newIndex = newIndex;
  }

  public Type getType() { return type; }
  public QueryDocumentSnapshot getDocument() { return document; }
  public int getOldIndex() { return oldIndex; }
  public int getNewIndex() { return newIndex; }
}
