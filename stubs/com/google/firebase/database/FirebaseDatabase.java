// Stands in for Firebase Realtime Database: one in-memory JSON tree per process (maps are nodes, the rest leaves).
package com.google.firebase.database;

import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one in-memory tree per process, and paths are not checked for the characters the real
 * client rejects, such as . # $ [ ].
 */
public class FirebaseDatabase {
  private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
  private final Map<String, Object> root = new LinkedHashMap<>();

  public static FirebaseDatabase getInstance() { return INSTANCE; }

  public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

  public DatabaseReference getReference(String path) { return getReference().child(path); }

  @SuppressWarnings("unchecked")
  void write(String path, Object value) {
    Object v = CustomClassMapper.normalize(value);
    if (v instanceof Map && ((Map<?, ?>) v).isEmpty()) v = null;
    if (path.isEmpty()) {
      root.clear();
      if (v instanceof Map) root.putAll((Map<String, Object>) v);
      return;
    }
    String[] keys = path.split("/");
    Map<String, Object> node = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object child = node.get(keys[i]);
      if (!(child instanceof Map)) {
        if (v == null) return;
        child = new LinkedHashMap<String, Object>();
        node.put(keys[i], child);
      }
      node = (Map<String, Object>) child;
    }
    if (v == null) node.remove(keys[keys.length - 1]); else node.put(keys[keys.length - 1], v);
  }

  /** A copy of the value at path; null when absent. */
  Object read(String path) {
    Object v = root;
    for (String key : path.isEmpty() ? new String[0] : path.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
    return v instanceof Map && ((Map<?, ?>) v).isEmpty() ? null : CustomClassMapper.normalize(v);
  }
}
