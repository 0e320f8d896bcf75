// Stands in for Cloud Firestore: one in-memory document store per process, keyed by document path
// ("user/u1/habit/h2"), with snapshot listeners refreshed on the main looper after each write.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StubTasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseFirestore {
  private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
  private static final SecureRandom RANDOM = new SecureRandom();
  final TreeMap<String, Map<String, Object>> docs = new TreeMap<>();
  private final List<Runnable> listeners = new ArrayList<>();

  public static FirebaseFirestore getInstance() { return INSTANCE; }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, trim(collectionPath));
  }

  /** Empties the store and drops every snapshot listener. */
  public Task<Void> clearPersistence() {
    docs.clear();
    listeners.clear();
    return Tasks.forResult(null);
  }

  /** Back end of the recursiveDelete callable: deletes the document or collection at path and all below it. */
  public int recursiveDelete(String path) {
    String p = trim(path);
    SortedMap<String, Map<String, Object>> below = docs.subMap(p + "/", p + "0");
    int count = below.size() + (docs.remove(p) != null ? 1 : 0);
    below.clear();
    changed();
    return count;
  }

  void write(String path, Map<String, Object> data) {
    if (data == null) docs.remove(path); else docs.put(path, data);
    changed();
  }

  private void changed() {
    for (Runnable listener : new ArrayList<>(listeners)) StubTasks.post(listener);
  }

  /** Runs onChange on the main looper now and after every write, until removed. */
  ListenerRegistration listen(Runnable onChange) {
    Runnable[] self = new Runnable[1];
    self[0] = () -> { if (listeners.contains(self[0])) onChange.run(); };
    listeners.add(self[0]);
    StubTasks.post(self[0]);
    return () -> listeners.remove(self[0]);
  }

  static String trim(String path) { return path.replaceAll("^/+|/+$", ""); }

  static String autoId() {
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    StringBuilder id = new StringBuilder();
    for (int i = 0; i < 20; i++) id.append(chars.charAt(RANDOM.nextInt(chars.length())));
    return id.toString();
  }
}
