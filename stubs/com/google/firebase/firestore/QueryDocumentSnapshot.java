// Stands in for Cloud Firestore's QueryDocumentSnapshot: an existing document of a query result.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
  QueryDocumentSnapshot(DocumentReference ref, Map<String, Object> data) { super(ref, data); }
}
