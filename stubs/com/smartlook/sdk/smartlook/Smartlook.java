// Stands in for the Smartlook session-recording SDK: records nothing, logs start and stop.
package com.smartlook.sdk.smartlook;

import timber.log.Timber;

public final class Smartlook {
  private Smartlook() {}

  public static void setupAndStartRecording(String apiKey, int fps) { Timber.d("Smartlook: recording started at %d fps", fps); }

  public static void stopRecording() { Timber.d("Smartlook: recording stopped"); }
}
