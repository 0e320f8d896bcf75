// Stands in for Remote Config's settings: the minimum fetch interval.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  final long minimumFetchIntervalInSeconds;

  private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
    this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
  }

  public static class Builder {
    private long interval;

    /**
     * Negative seconds are kept in this stub, whereas Firebase's builder throws
     * IllegalArgumentException.
     */
    public Builder setMinimumFetchIntervalInSeconds(long seconds) {
      interval = seconds;
      return this;
    }

    public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(interval); }
  }
}
