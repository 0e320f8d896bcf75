// Stands in for Instabug's bug reporting: logs the report request.
package com.instabug.bug;

import timber.log.Timber;

public final class BugReporting {
  private BugReporting() {}

  public static void show(int reportType) { Timber.d("Instabug: bug report requested (type %d)", reportType); }
}
