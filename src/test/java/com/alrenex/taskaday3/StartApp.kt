package com.alrenex.taskaday3

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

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
    // Frames only run as the clock is advanced, so the endless "I want to..." rotation can't
    // keep the looper busy.
    ShadowChoreographer.setPaused(true)
    var activity: Activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
      val next = shadowOf(activity).nextStartedActivity ?: break
      @Suppress("UNCHECKED_CAST")
      val nextClass = Class.forName(next.component!!.className) as Class<out Activity>
      activity = Robolectric.buildActivity(nextClass, next).setup().get()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val file = File(System.getProperty("screenshot.dir", "target"), "screen-${activity.javaClass.simpleName}.png")
    file.parentFile.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screen of ${activity.javaClass.simpleName}: ${file.absolutePath}")
  }
}
