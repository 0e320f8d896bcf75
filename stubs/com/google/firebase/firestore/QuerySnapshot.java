// Stands in for Cloud Firestore's QuerySnapshot: a query's documents in order, and the changes since the last one.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one query result in query order and its changes since the listener's previous snapshot.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
  private final List<QueryDocumentSnapshot> documents;
  private final List<DocumentChange> changes;

  QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
    this.documents = documents;
    this.changes = changes;
  }

  public boolean isEmpty() { return documents.isEmpty(); }
  public List<DocumentSnapshot> getDocuments() { return new ArrayList<>(documents); }
  public List<DocumentChange> getDocumentChanges() { return changes; }
  @Override public Iterator<QueryDocumentSnapshot> iterator() { return documents.iterator(); }

  public <T> List<T> toObjects(Class<T> clazz) {
    List<T> out = new ArrayList<>();
    for (QueryDocumentSnapshot d : documents) out.add(d.toObject(clazz));
    return out;
  }
}
