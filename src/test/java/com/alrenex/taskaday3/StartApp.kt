/*
 * Builds LandingActivity to resumed, then after each 2 s of idling builds whatever activity the
 * current one started, until one starts nothing. That last activity gets 4 s more to settle before
 * its decor view is drawn at the configured 360x640dp xhdpi size and written under target.
 */
package com.alrenex.taskaday3

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a launcher would (README: "Start the app"): LandingActivity, then each activity
 * it starts, and saves a PNG of the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
  @Test
  fun start() {
    TestSupport.reset()
    var activity: Activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
    while (true) {
      TestSupport.idle(2000)
      val next = shadowOf(activity).nextStartedActivity ?: break
      @Suppress("UNCHECKED_CAST")
      val nextClass = Class.forName(next.component!!.className) as Class<out Activity>
      // Passing the recorded intent lets the next activity read the extras it was started with.
      activity = Robolectric.buildActivity(nextClass, next).setup().get()
    }
    TestSupport.idle(4000)
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // Named by the activity class, e.g. screen-MainActivity.png, so a rerun that reaches the same
    // screen overwrites it.
    val file = File("target", "screen-${activity.javaClass.simpleName}.png")
    file.parentFile.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen of ${activity.javaClass.simpleName}: ${file.absolutePath}")
  }
}
