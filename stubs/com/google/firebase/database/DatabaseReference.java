// Stands in for Realtime Database's DatabaseReference: child paths, push() keys, setValue, get.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import java.security.SecureRandom;

/**
 * Points at a path in the in-memory tree.
 */
public class DatabaseReference {
  private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final SecureRandom RANDOM = new SecureRandom();
  private final FirebaseDatabase db;
  private final String path;

  public interface CompletionListener {
    void onComplete(DatabaseError error, DatabaseReference ref);
  }

  DatabaseReference(FirebaseDatabase db, String path) {
    this.db = db;
    this.path = path;
  }

  public DatabaseReference child(String pathString) {
    String p = pathString.replaceAll("^/+|/+$", "");
    return new DatabaseReference(db, path.isEmpty() ? p : p.isEmpty() ? path : path + "/" + p);
  }

  /** A child with a new unique key: 8 characters of time, then 12 random ones, so keys sort by creation time. */
  public DatabaseReference push() {
    char[] key = new char[20];
    long now = System.currentTimeMillis();
    // Each key draws fresh random characters, while Firebase increments them within one
    // millisecond, so here keys made in the same millisecond need not sort by creation.
    for (int i = 7; i >= 0; i--, now >>>= 6) key[i] = PUSH_CHARS.charAt((int) (now % 64));
    for (int i = 8; i < 20; i++) key[i] = PUSH_CHARS.charAt(RANDOM.nextInt(64));
    return child(new String(key));
  }

  public String getKey() { return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1); }

  public Task<Void> setValue(Object value) {
    db.write(path, value);
    return StubTasks.result(null);
  }

  public void setValue(Object value, CompletionListener listener) {
    db.write(path, value);
    StubTasks.post(() -> listener.onComplete(null, this));
  }

  public Task<DataSnapshot> get() { return StubTasks.result(new DataSnapshot(getKey(), db.read(path))); }
}
