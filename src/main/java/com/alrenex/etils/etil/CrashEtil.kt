package com.alrenex.etils.etil

import android.app.Application
import android.widget.Toast

import timber.log.Timber

/**
 * Logs through Timber. The toast needs no context from the caller: it uses the running
 * application, taken from the platform's ActivityThread.
 */
object CrashEtil {

  @JvmStatic
  fun log(message: String?) {
    Timber.e(message)
  }

  @JvmStatic
  fun logAndShowToast(message: String?) {
    log(message)
    val application = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Application? ?: return
    Toast.makeText(application, message, Toast.LENGTH_SHORT).show()
  }
}
