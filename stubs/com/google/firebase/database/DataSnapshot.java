// Stands in for Realtime Database's DataSnapshot: the value at a path (maps for nodes), null when absent.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
  private final String key;
  private final Object value;

  DataSnapshot(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() { return key; }
  public boolean exists() { return value != null; }
  public Object getValue() { return value; }

  public DataSnapshot child(String path) {
    Object v = value;
    String name = null;
    for (String k : path.replaceAll("^/+|/+$", "").split("/")) {
      v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
      name = k;
    }
    return new DataSnapshot(name, v);
  }
}
