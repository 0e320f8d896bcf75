// Stands in for Cloud Firestore's DocumentReference: set (and merge), update, delete, get, sub-collections, listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes one document of the in-memory store.
 */
public class DocumentReference {
  final FirebaseFirestore db;
  final String path;

  DocumentReference(FirebaseFirestore db, String path) {
    this.db = db;
    this.path = path;
  }

  public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(db, path + "/" + FirebaseFirestore.trim(collectionPath));
  }

  public Task<Void> set(Object data) { return set(data, null); }

  public Task<Void> set(Object data, SetOptions options) {
    Map<String, Object> fields = CustomClassMapper.toMap(data);
    Map<String, Object> old = db.docs.get(path);
    // Merge is shallow here: a nested map replaces the old one whole, unlike Firestore's nested
    // merge.
    if (options != null && options.merge && old != null) {
      Map<String, Object> merged = new LinkedHashMap<>(old);
      merged.putAll(fields);
      fields = merged;
    }
    db.write(path, fields);
    return StubTasks.result(null);
  }

  public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
    Map<String, Object> fields = new LinkedHashMap<>();
    fields.put(field, value);
    // Dotted names stay literal keys and an unpaired last argument is dropped, while Firestore
    // reads nested paths and throws on odd counts.
    for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) fields.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
    return update(fields);
  }

  public Task<Void> update(Map<String, Object> fields) {
    Map<String, Object> old = db.docs.get(path);
    if (old == null) {
      String message = "NOT_FOUND: No document to update: " + path;
      return StubTasks.error(new FirebaseFirestoreException(message, FirebaseFirestoreException.Code.NOT_FOUND, new Exception(message)));
    }
    Map<String, Object> updated = new LinkedHashMap<>(old);
    fields.forEach((k, v) -> updated.put(k, CustomClassMapper.normalize(v)));
    db.write(path, updated);
    return StubTasks.result(null);
  }

  public Task<Void> delete() {
    db.write(path, null);
    return StubTasks.result(null);
  }

  public Task<DocumentSnapshot> get() { return StubTasks.result(new DocumentSnapshot(this, db.docs.get(path))); }

  public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
    Object[] last = {this}; // "this" until the first snapshot is delivered
    return db.listen(() -> {
      Map<String, Object> now = db.docs.get(path);
      if (last[0] != this && Objects.equals(last[0], now)) return;
      last[0] = now;
      listener.onEvent(new DocumentSnapshot(this, now), null);
    });
  }
}
