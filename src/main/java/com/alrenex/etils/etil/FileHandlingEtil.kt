package com.alrenex.etils.etil

import android.app.Activity

import java.io.File

object FileHandlingEtil {

  /**
   * The app's folder on external media, named appName, or the internal files folder when there is
   * no external media.
   */
  @JvmStatic
  fun getOutputDirectory(activity: Activity, appName: String): File {
    val mediaDir = activity.externalMediaDirs.firstOrNull()?.let { File(it, appName).apply { mkdirs() } }
    return if (mediaDir != null && mediaDir.exists()) mediaDir else activity.filesDir
  }
}
