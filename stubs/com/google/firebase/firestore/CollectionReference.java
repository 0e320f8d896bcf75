// Stands in for Cloud Firestore's CollectionReference: documents by id or generated id, add().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import java.util.List;

/**
 * Builds document paths without the real client's segment-count check.
 */
public class CollectionReference extends Query {
  CollectionReference(FirebaseFirestore db, String path) { super(db, path, List.of(), List.of()); }

  public DocumentReference document() { return document(FirebaseFirestore.autoId()); }

  public DocumentReference document(String documentPath) {
    return new DocumentReference(db, path + "/" + FirebaseFirestore.trim(documentPath));
  }

  public Task<DocumentReference> add(Object data) {
    DocumentReference doc = document();
    doc.set(data);
    return StubTasks.result(doc);
  }
}
