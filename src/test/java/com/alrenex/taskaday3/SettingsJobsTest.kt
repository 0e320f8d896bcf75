/*
 * Tests the Settings page of MainActivity, each test on state wiped by TestSupport.reset. Each
 * starts the activity, finds the page through the fragment manager and clicks its views. It then
 * checks stored preferences, Firebase sign-in and Firestore data, EventBus posts, Timber log lines
 * and the activities started or finished.
 */
package com.alrenex.taskaday3

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.alrenex.etils.Theme
import com.alrenex.taskaday3.god.SettingsGodFragment
import com.alrenex.taskaday3.model.HabitFS
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import timber.log.Timber

/** J11: the Settings page of the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
  @Before fun setUp() = TestSupport.reset()

  /**
   * Runs ten 100 ms idles, one second of looper time, so clicks and the work they start can
   * finish.
   */
  private fun settle() = repeat(10) { TestSupport.idle(100) }

  /**
   * Returns the controller, not the activity, so a test can fetch the activity again after a
   * recreate.
   */
  private fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

  private fun MainActivity.settings(): View =
      supportFragmentManager.fragments.filterIsInstance<SettingsGodFragment>().first().requireView()

  @Test fun themeCircleSavesThemeAndRecreatesInIt() {
    val controller = start()
    val before = controller.get()
    ShadowChoreographer.setPaused(false) // Robolectric's recreate() attaches the new window on an immediate frame
    before.settings().findViewById<View>(R.id.night_theme_circle_option).performClick()
    settle()
    assertEquals(Theme.NIGHT.value, TaskadayApplication.sharedPreferences.getInt("current_theme", -1))
    // After a recreate the controller hands back the new activity, so a different instance shows
    // the theme change restarted the screen.
    val after = controller.get()
    assertNotSame(before, after)
    val night = TypedValue()
    // Resolves bgPrimary in NightTheme itself, so the check holds whatever colour that theme gives
    // it.
    ContextThemeWrapper(after, R.style.NightTheme).theme.resolveAttribute(R.attr.bgPrimary, night, true)
    assertEquals(night.data, after.window.statusBarColor)
  }

  @Test fun dotThemeRowSavesGradientAndTellsTheDots() {
    val rows = start().get().settings().findViewById<ViewGroup>(R.id.habit_dot_theme_container)
    var events = 0
    // Counts HabitDotThemeEvent posts; the finally unregisters it even when the click throws, so
    // it stays off the default bus that other tests share.
    val dots = object { @Subscribe fun on(e: HabitDotThemeEvent) { events++ } }
    EventBus.getDefault().register(dots)
    try {
      rows.getChildAt(1).performClick()
    } finally {
      EventBus.getDefault().unregister(dots)
    }
    assertTrue(TaskadayApplication.sharedPreferences.getBoolean(TaskadaySettings.HabitDot.PREF_KEY_HABIT_DOT_THEME, false))
    assertEquals(1, events)
    // The clicked row gains a background and the first row has none, so the selection mark moved
    // to the clicked row.
    assertNotNull(rows.getChildAt(1).background)
    assertNull(rows.getChildAt(0).background)
  }

  @Test fun signedInShowsEmailAndLogoutSignsOutToSignIn() {
    TestSupport.signIn("sam@mail.test")
    val activity = start().get()
    val view = activity.settings()
    assertEquals("sam@mail.test", view.findViewById<TextView>(R.id.user_email).text.toString())
    view.findViewById<View>(R.id.logout_button).performClick()
    assertNull(FirebaseAuth.getInstance().currentUser)
    assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    assertTrue(activity.isFinishing)
  }

  @Test fun signedOutSignInRunsGoogleThenMovesHabitsToEmailAndRestarts() {
    val activity = start().get()
    // Created while signed out, before any account exists, so finding it under the new email
    // afterwards shows that the sign-in moved it.
    HabitFS.createNewHabitOnFirestore("Walk", Color.GREEN)
    (activity.settings().findViewById<ViewGroup>(R.id.sign_in_button)).getChildAt(0).performClick()
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MainActivity.REQUEST_CODE_SIGN_IN, request.requestCode)
    assertEquals(request.intent.component, shadowOf(activity).nextStartedActivity.component) // Google's sign-in screen

    val account = GoogleSignInAccount.zaa(null, TestSupport.idToken("new@mail.test"), "new@mail.test",
        null, null, null, null, 0L, "new-user", emptySet<Scope>())
    val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    // Delivers the result to the activity as if the sign-in screen had returned RESULT_OK with
    // that data.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
    settle()

    assertEquals("new@mail.test", FirebaseAuth.getInstance().currentUser?.email)
    // Settles before reading result, since reading a Task's result before it completes throws.
    val habits = HabitFS.getHabitQuery("new@mail.test").get().also { settle() }.result
    assertEquals(listOf("Walk"), habits.map { it.toObject(HabitFS::class.java).habitName })
    assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    assertTrue(activity.isFinishing)
  }

  @Test fun reportOpensBugReportingAndReviewOpensStoreOrBrowser() {
    val activity = start().get()
    val view = activity.settings()
    val logs = mutableListOf<String>()
    val tree = object : Timber.Tree() {
      override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs += message }
    }
    // Captures every Timber message logged during the click only; uprooting right after keeps the
    // tree out of later tests.
    Timber.plant(tree)
    view.findViewById<View>(R.id.report_a_problem).performClick()
    Timber.uproot(tree)
    assertTrue(logs.toString(), logs.any { it.contains("bug report") })

    val market = "market://details?id=com.alrenex.taskaday3"
    val web = "https://play.google.com/store/apps/details?id=com.alrenex.taskaday3"
    // With activity checks on, starting an intent that no activity resolves throws
    // ActivityNotFoundException, so only the URIs registered through handles() can be opened.
    shadowOf(activity.application).checkActivities(true)
    fun handles(uri: String) = shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "viewer.View" } })
    val review = view.findViewById<View>(R.id.review_the_app)
    // At first only the web URL resolves, so the click opens it; once the market URL resolves too,
    // the next click prefers the market URL.
    handles(web)
    review.performClick()
    assertEquals(web, shadowOf(activity).nextStartedActivity.dataString)
    handles(market)
    review.performClick()
    assertEquals(market, shadowOf(activity).nextStartedActivity.dataString)
  }
}
