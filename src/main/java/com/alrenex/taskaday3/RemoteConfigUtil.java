/*
 * Sets up Firebase Remote Config with local defaults and reads the login-requirement flag from it.
 * init registers the settings and defaults, then starts a fetch that activates new values.
 * shouldRequireLogin reads the active value, and falls back to the default true when no fetched
 * value for the key is active.
 */
package com.alrenex.taskaday3;

import com.alrenex.taskaday3.util.CrashUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RemoteConfigUtil {

  public static final String
      SHOULD_REQUIRE_LOGIN = "should_require_login";

  public static void init() {
    Map<String, Object> defaults = getDefaultsMap();
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    // Fetched values are reused for an hour (60 * 60 = 3600 seconds) before a new fetch goes to
    // the server.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(60 * 60)
        .build();
    remoteConfig.setConfigSettingsAsync(configSettings);
    remoteConfig.setDefaultsAsync(defaults);
    remoteConfig.fetchAndActivate().addOnCompleteListener((task) -> {
      // The callback ends if the crash helper handles an exception. A failed task without one is
      // only logged, so earlier or default values stay in use.
      if (CrashUtil.didHandleFirestoreException(task.getException())) { return; }

      if (!task.isSuccessful()) {
        Timber.e("Failed to fetch remote config from firebase");
        return;
      }

      Timber.d("Remote config has been fetched from Firebase");
    });
  }

  private static Map<String, Object> getDefaultsMap() {
    Map<String, Object> defaults = new HashMap<>();
    defaults.put(SHOULD_REQUIRE_LOGIN, true);
    return defaults;
  }

////////////////////////////////////// Value Getters //////////////////////////////////////

  public static boolean shouldRequireLogin() {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    boolean shouldRequireLogin = remoteConfig.getBoolean(SHOULD_REQUIRE_LOGIN);
    Timber.d("remote config: should_require_login: " + shouldRequireLogin);
    return shouldRequireLogin;
  }

}
