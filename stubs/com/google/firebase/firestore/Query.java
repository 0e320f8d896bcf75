// Stands in for Cloud Firestore's Query: equality filters and ordering over one collection, get and snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import com.google.firebase.firestore.util.CustomClassMapper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Filters and sorts one collection's documents of the in-memory store, leaving out
 * sub-collections.
 */
public class Query {
  public enum Direction { ASCENDING, DESCENDING }

  final FirebaseFirestore db;
  final String path;
  private final List<Object[]> filters, orders;

  Query(FirebaseFirestore db, String path, List<Object[]> filters, List<Object[]> orders) {
    this.db = db;
    this.path = path;
    this.filters = filters;
    this.orders = orders;
  }

  public Query whereEqualTo(String field, Object value) {
    List<Object[]> f = new ArrayList<>(filters);
    f.add(new Object[] {field, CustomClassMapper.normalize(value)});
    return new Query(db, path, f, orders);
  }

  public Query orderBy(String field, Direction direction) {
    List<Object[]> o = new ArrayList<>(orders);
    o.add(new Object[] {field, direction});
    return new Query(db, path, filters, o);
  }

  public Task<QuerySnapshot> get() {
    List<QueryDocumentSnapshot> now = run();
    return StubTasks.result(new QuerySnapshot(now, changes(List.of(), now)));
  }

  public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
    List<List<QueryDocumentSnapshot>> last = new ArrayList<>();
    return db.listen(() -> {
      List<QueryDocumentSnapshot> now = run();
      List<DocumentChange> changes = changes(last.isEmpty() ? List.of() : last.get(0), now);
      if (!last.isEmpty() && changes.isEmpty()) return;
      last.clear();
      last.add(now);
      listener.onEvent(new QuerySnapshot(now, changes), null);
    });
  }

  private List<QueryDocumentSnapshot> run() {
    List<QueryDocumentSnapshot> out = new ArrayList<>();
    for (Map.Entry<String, Map<String, Object>> e : db.docs.subMap(path + "/", path + "0").entrySet()) {
      Map<String, Object> data = e.getValue();
      boolean match = e.getKey().indexOf('/', path.length() + 1) < 0; // not in a sub-collection
      // Field names are literal keys, while Firestore reads dotted names as nested field paths.
      for (Object[] f : filters) match &= Objects.equals(data.get((String) f[0]), f[1]);
      for (Object[] o : orders) match &= data.containsKey((String) o[0]); // orderBy drops documents lacking the field
      if (match) out.add(new QueryDocumentSnapshot(new DocumentReference(db, e.getKey()), data));
    }
    out.sort(this::compare);
    return out;
  }

  private int compare(DocumentSnapshot a, DocumentSnapshot b) {
    boolean descending = false;
    for (Object[] o : orders) {
      descending = o[1] == Direction.DESCENDING;
      int c = compareValues(a.data.get((String) o[0]), b.data.get((String) o[0]));
      if (c != 0) return descending ? -c : c;
    }
    int c = a.getId().compareTo(b.getId());
    return descending ? -c : c;
  }

  private static int rank(Object v) {
    // Values past strings (lists, maps and others) share one rank and compare equal, while
    // Firestore gives each type its own rank and ordering.
    return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
  }

  private static int compareValues(Object a, Object b) {
    int r = Integer.compare(rank(a), rank(b));
    if (r != 0 || a == null) return r;
    if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
    if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    // Java compares UTF-16 units, while Firestore orders strings by UTF-8 bytes, which differ for
    // characters beyond the Basic Multilingual Plane.
    if (a instanceof String) return ((String) a).compareTo((String) b);
    return 0;
  }

  /** Changes from old to now, with indexes as if applied one by one to a list kept in query order. */
  private List<DocumentChange> changes(List<QueryDocumentSnapshot> old, List<QueryDocumentSnapshot> now) {
    List<DocumentChange> out = new ArrayList<>();
    List<QueryDocumentSnapshot> work = new ArrayList<>(old);
    Set<String> ids = new HashSet<>();
    for (DocumentSnapshot d : now) ids.add(d.getId());
    for (QueryDocumentSnapshot d : old) {
      if (ids.contains(d.getId())) continue;
      int i = work.indexOf(d);
      work.remove(i);
      out.add(new DocumentChange(DocumentChange.Type.REMOVED, d, i, -1));
    }
    for (QueryDocumentSnapshot d : now) {
      int i = 0;
      while (i < work.size() && !work.get(i).getId().equals(d.getId())) i++;
      if (i == work.size()) i = -1;
      else if (work.get(i).data.equals(d.data)) continue;
      else work.remove(i);
      int j = 0;
      while (j < work.size() && compare(work.get(j), d) < 0) j++;
      work.add(j, d);
      out.add(new DocumentChange(i < 0 ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED, d, i, j));
    }
    return out;
  }
}
