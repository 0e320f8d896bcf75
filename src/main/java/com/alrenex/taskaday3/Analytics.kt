package com.alrenex.taskaday3

import timber.log.Timber

/**
 * Records app events. No analytics service is wired in, so events go to the log.
 */
object Analytics {
  fun track(event: String) {
    Timber.d("Analytics: %s", event)
  }
}
