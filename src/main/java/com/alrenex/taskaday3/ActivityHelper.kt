/*
 * Starts another activity, then finishes the caller so it leaves the back stack.
 */
package com.alrenex.taskaday3

import android.app.Activity
import android.content.Intent

object ActivityHelper {
  @JvmStatic fun launchActivityAndFinish(fromActivity: Activity, toActivity: Class<*>) {
    fromActivity.startActivity(Intent(fromActivity, toActivity))
    fromActivity.finish()
  }
}
