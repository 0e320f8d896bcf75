package com.alrenex.taskaday3.util

import com.alrenex.etils.etil.CrashEtil

object CrashUtil {
  @JvmStatic fun log(message: String) = CrashEtil.log(message)

  @JvmStatic fun logAndShowToast(message: String) = CrashEtil.logAndShowToast(message)

  /**
   * Logs and shows the exception and returns true when there is one, so callers stop there.
   */
  @JvmStatic fun didHandleFirestoreException(e: Exception?): Boolean {
    if (e == null) return false
    logAndShowToast("Something went wrong: " + e.message)
    return true
  }
}
