// Stands in for Cloud Firestore's DocumentSnapshot: a document's fields at one moment (null when missing).
package com.google.firebase.firestore;

import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.Map;

public class DocumentSnapshot {
  final DocumentReference ref;
  final Map<String, Object> data;

  DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
    this.ref = ref;
    this.data = data;
  }

  public String getId() { return ref.getId(); }
  public boolean exists() { return data != null; }
  public <T> T toObject(Class<T> valueType) { return data == null ? null : CustomClassMapper.toObject(data, valueType); }
}
