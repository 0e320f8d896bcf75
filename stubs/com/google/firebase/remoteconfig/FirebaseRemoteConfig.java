// Stands in for Firebase Remote Config: defaults, and fetchAndActivate activating the stand-in's own "server" values,
// which only a test fills (setServerValuesForTest); while it is empty the defaults stand.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StubTasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
  private static final Map<String, Object> serverValues = new HashMap<>();
  private final Map<String, Object> defaults = new HashMap<>(), active = new HashMap<>();

  public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

  /** The values the next fetch returns, as the Remote Config server would. */
  public static void setServerValuesForTest(Map<String, Object> values) {
    serverValues.clear();
    serverValues.putAll(values);
  }

  /** Accepted; no fetch throttling here, so every fetch reads the current server values. */
  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return StubTasks.result(null); }

  public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
    this.defaults.clear();
    this.defaults.putAll(defaults);
    return StubTasks.result(null);
  }

  /** Fetches the server values and activates them; true when the active values changed. */
  public Task<Boolean> fetchAndActivate() {
    Map<String, Object> fetched = new HashMap<>(serverValues);
    boolean changed = !fetched.equals(active);
    StubTasks.post(() -> {
      active.clear();
      active.putAll(fetched);
    });
    return StubTasks.result(changed);
  }

  public boolean getBoolean(String key) {
    Object v = active.containsKey(key) ? active.get(key) : defaults.get(key);
    return v instanceof Boolean ? (Boolean) v : v != null && String.valueOf(v).matches("(?i)true|1|t|yes|y|on");
  }
}
