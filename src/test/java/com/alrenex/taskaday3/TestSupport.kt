package com.alrenex.taskaday3

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Base64

/** Shared test steps: a clean store and signed-out state, looper idling, a Google id token. */
object TestSupport {
  fun reset() {
    // Frames run only as the clock advances: the endless answer rotation can't spin idle().
    ShadowChoreographer.setPaused(true)
    // Spring animations share one frame handler per thread, and Robolectric runs every test on one
    // thread: drop the handler (and springs) an earlier test left waiting on its old Choreographer.
    val springHandler = Class.forName("androidx.dynamicanimation.animation.AnimationHandler").getDeclaredField("sAnimatorHandler")
    springHandler.isAccessible = true
    (springHandler.get(null) as ThreadLocal<*>).remove()
    FirebaseFirestore.getInstance().clearPersistence()
    FirebaseAuth.getInstance().signOut()
    FirebaseRemoteConfig.setServerValuesForTest(emptyMap())
    // Values an earlier test activated stay active until the next fetch.
    FirebaseRemoteConfig.getInstance().fetchAndActivate()
    idle()
  }

  /** Advances the clock in frame-sized steps, so animations and their end actions run. */
  fun idle(millis: Long = 0) {
    var left = millis
    do {
      val step = minOf(left, 50L)
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
      left -= step
    } while (left > 0)
  }

  fun idToken(email: String, name: String = "Test User"): String {
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val payload = """{"email":"$email","name":"$name","sub":"$email"}"""
    return "e30." + encoder.encodeToString(payload.toByteArray()) + ".sig"
  }

  fun signIn(email: String) {
    val task = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken(email), null))
    idle()
    check(task.isSuccessful)
  }
}
