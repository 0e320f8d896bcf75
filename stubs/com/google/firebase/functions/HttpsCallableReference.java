// Stands in for a callable Cloud Function: "recursiveDelete" deletes every document under data["path"]; other names fail.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Map;

/**
 * Runs only recursiveDelete, in process, and its errors are IllegalArgumentException, not
 * FirebaseFunctionsException.
 */
public class HttpsCallableReference {
  private final String name;

  HttpsCallableReference(String name) { this.name = name; }

  public Task<HttpsCallableResult> call(Object data) {
    if (!name.equals("recursiveDelete")) return StubTasks.error(new IllegalArgumentException("NOT_FOUND: no callable function " + name));
    Object path = data instanceof Map ? ((Map<?, ?>) data).get("path") : null;
    if (!(path instanceof String)) return StubTasks.error(new IllegalArgumentException("INVALID_ARGUMENT: path missing"));
    return StubTasks.result(new HttpsCallableResult(FirebaseFirestore.getInstance().recursiveDelete((String) path)));
  }
}
