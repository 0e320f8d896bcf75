/*
 * These tests cover the app's first screens. LandingActivity chooses between sign-in and the main
 * screen from a Remote Config value and a saved flag, and AuthenticationActivity completes a
 * Google sign-in. Started activities are read from Robolectric's activity shadows. settle() idles
 * in 100 ms steps so the cycling answers can advance. Each test that keeps the screen open checks
 * that, once it is destroyed, nothing is left scheduled on the main looper.
 */
package com.alrenex.taskaday3

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrenex.taskaday3.TestSupport.idle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J1 opening the app from LandingActivity, J2 Google sign-in on AuthenticationActivity. */
@RunWith(RobolectricTestRunner::class)
class LandingAndSignInTest {
  @Before fun setUp() {
    TestSupport.reset()
    FirebaseRemoteConfig.getInstance().fetchAndActivate(); idle() // the start-up fetch ran before reset()
  }

  private fun settle(ms: Long) = repeat((ms / 100).toInt()) { idle(100) }

  /**
   * nextStartedActivity removes the intent it returns, and the result is null when nothing was
   * started.
   */
  private fun launchedFrom(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

  /**
   * With the default config, the landing screen sends the user to sign-in and finishes itself.
   */
  @Test fun j1_landingRequiresLoginByDefault() {
    val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
    assertEquals(AuthenticationActivity::class.java.name, launchedFrom(landing))
    assertTrue(landing.isFinishing)
  }

  @Test fun j1_withoutLoginShowsAnswersThenGetStartedOpensMainOnce() {
    // The server value is set and then fetched and activated before the activity is built, so the
    // landing screen reads it at start-up.
    FirebaseRemoteConfig.setServerValuesForTest(mapOf("should_require_login" to false))
    FirebaseRemoteConfig.getInstance().fetchAndActivate(); idle()
    val controller = Robolectric.buildActivity(LandingActivity::class.java).setup()
    val landing = controller.get()
    assertNull(launchedFrom(landing))
    val answers = landing.resources.getStringArray(R.array.iwantto_answers).toList()
    val wantTo = landing.findViewById<TextView>(R.id.want_to_text)
    // After two seconds an answer is shown, and three seconds later a different answer has
    // replaced it.
    settle(2000)
    val first = wantTo.text.toString()
    assertTrue(first, first in answers)
    settle(3000)
    assertTrue(wantTo.text.toString() in answers && wantTo.text.toString() != first)

    landing.findViewById<View>(R.id.get_started_button).performClick()
    assertEquals(MainActivity::class.java.name, launchedFrom(landing))
    // Get started saves the seen flag, so a second landing screen opens MainActivity directly and
    // finishes.
    assertTrue(TaskadayApplication.getSharedPreferencesBoolean("seen_landing_activity"))
    assertAnswersStopOnceDestroyed(controller.pause().stop().destroy().get())

    val again = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
    assertEquals(MainActivity::class.java.name, launchedFrom(again))
    assertTrue(again.isFinishing)
  }

  @Test fun j2_googleButtonSignsInAndOpensMain() {
    val controller = Robolectric.buildActivity(AuthenticationActivity::class.java).setup()
    val auth = controller.get()
    settle(2000)
    assertTrue(auth.findViewById<TextView>(R.id.want_to_text).text.toString() in auth.resources.getStringArray(R.array.iwantto_answers))

    auth.findViewById<ViewGroup>(R.id.sign_in_button).getChildAt(0).performClick() // the Google button inside
    val request = shadowOf(auth).nextStartedActivityForResult
    // The account is built with the sign-in library's internal factory, using an id token from
    // TestSupport for the same address.
    val account = GoogleSignInAccount.zaa("1", TestSupport.idToken("ann@example.com"), "ann@example.com", "Ann", null, null,
        null, 0L, "ann@example.com", emptySet<Scope>())
    // The result is delivered as if the Google sign-in screen had returned successfully.
    shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    // The loading screen has to show straight away, before the sign-in work is idled.
    assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.loading_screen).visibility)
    settle(500)
    assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser?.email)
    assertEquals(MainActivity::class.java.name, launchedFrom(auth))
    assertTrue(auth.isFinishing)
    assertAnswersStopOnceDestroyed(controller.pause().stop().destroy().get())
  }

  /** Nothing is left to run for the screen that is gone: the answers' cycle stopped with it. */
  private fun assertAnswersStopOnceDestroyed(gone: Activity) {
    assertTrue(gone.isDestroyed)
    settle(7000)
    // A next task time of zero means the main looper has no pending tasks.
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
  }
}
