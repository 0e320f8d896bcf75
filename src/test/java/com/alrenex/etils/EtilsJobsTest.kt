/*
 * Robolectric tests for library code: the NPS survey dialog, the UserFSEtil user document, theme
 * lookup from shared preferences, the FirebaseEtil error checks, and DateEtil's dates and
 * durations. Asynchronous work is driven forward with TestSupport.idle. Firebase state is read
 * back through the same SDK calls the app uses, and Task results go through the await helper after
 * queued work has run.
 */
package com.alrenex.etils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alrenex.etils.efirebase.UserFSEtil
import com.alrenex.etils.etil.DateEtil
import com.alrenex.etils.etil.FirebaseEtil
import com.alrenex.taskaday3.TestSupport
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J15, J16 and the library's rules: theme choice, Firebase error checks, dates. */
@RunWith(RobolectricTestRunner::class)
class EtilsJobsTest {
  @Before fun setUp() = TestSupport.reset()

  /**
   * Five short idle rounds instead of one, so work queued by callbacks in an earlier round gets
   * its own later round.
   */
  private fun settle() = repeat(5) { TestSupport.idle(100) }

  /**
   * result is read only after settling. Task.getResult throws if the task has not completed or has
   * failed, so a stalled or failed call fails the test here.
   */
  private fun <T> Task<T>.await(): T {
    settle()
    return result
  }

  /**
   * The delay is 3 seconds: at 2900 ms no dialog exists, and after 200 ms more (3100 ms in total)
   * it does. The expected map shows the new score added beside the existing entry, with the dots
   * of the email turned into underscores in the key.
   */
  @Test fun j15SurveyShowsAfterDelayTouchPicksNearestNumberAndSubmitSaves() {
    FirebaseDatabase.getInstance().getReference("survey_results").setValue(mapOf("ann@mail_test" to 9L))
    val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
    NPSSurvey.create(fragments, FirebaseDatabase.getInstance(), "pat@mail.test", Color.WHITE, Color.BLACK, 16, "How likely?")
        .delaySeconds(3).show()
    TestSupport.idle(2900)
    assertNull(fragments.findFragmentByTag("NPSSurveyDialogFragment"))
    TestSupport.idle(200)
    val survey = fragments.findFragmentByTag("NPSSurveyDialogFragment") as DialogFragment
    val root = survey.requireView()
    // The child at index 7 of the numbers row is expected to store the score 7.
    val seven = root.findViewById<ViewGroup>(R.id.nps_numbers_container).getChildAt(7)
    val decor = survey.dialog!!.window!!.decorView
    val at = IntArray(2).also { seven.getLocationOnScreen(it) }
    val origin = IntArray(2).also { decor.getLocationOnScreen(it) }
    // Converts the cell's screen position into the decor view's own coordinates and aims at its
    // center. A 40x40 cell at screen (300, 500), with the decor at (0, 100), gives x 320 and y
    // 420.
    val x = at[0] - origin[0] + seven.width / 2f
    val y = at[1] - origin[1] + seven.height / 2f
    // A down at time 0 and an up at time 20 at the same point. They are sent to the decor view
    // rather than to the cell, so the dialog's own touch handling has to decide which number was
    // hit.
    decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0))
    root.findViewById<View>(R.id.submit_button).performClick()
    assertEquals(mapOf("ann@mail_test" to 9L, "pat@mail_test" to 7L), FirebaseDatabase.getInstance().getReference("survey_results").get().await().value)
  }

  /**
   * The 1-second delay runs out at 1100 ms while the activity is stopped. The dialog is expected
   * to be showing only after start and resume, plus one more idle.
   */
  @Test fun j15SurveyDueWhileTheActivityIsAwayShowsOnReturn() {
    val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val fragments = controller.get().supportFragmentManager
    NPSSurvey.create(fragments, FirebaseDatabase.getInstance(), "pat@mail.test", Color.WHITE, Color.BLACK, 16, "How likely?")
        .delaySeconds(1).show()
    controller.pause().stop()
    TestSupport.idle(1100)
    controller.start().resume()
    TestSupport.idle()
    assertTrue((fragments.findFragmentByTag("NPSSurveyDialogFragment") as DialogFragment).dialog!!.isShowing)
  }

  /**
   * Each increment is settled before the next, so the counts 2 and 1 reflect three completed
   * writes. The same four values must appear both in the fetched user and in the last live update.
   */
  @Test fun j16UserFSEtilCountsUpdatesListensAndSaves() {
    TestSupport.signIn("lee@mail.test")
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val doc = FirebaseFirestore.getInstance().collection(UserFSEtil.USER_COLLECTION).document("lee@mail.test")
    doc.set(UserFSEtil("lee@mail.test", "Lee", "")).await()
    val live = mutableListOf<UserFSEtil>()
    UserFSEtil.getLiveUpdatesToCurrentUser { live += it }
    UserFSEtil.incrementNumSnippetsFromClipboard(activity)
    settle()
    UserFSEtil.incrementNumSnippetsFromClipboard(activity)
    settle()
    UserFSEtil.incrementNumSnippetsFromShareIntent(activity)
    settle()
    UserFSEtil.updateField(activity, UserFSEtil.FIELD_DISPLAY_NAME, "Lee Q")
    UserFSEtil.saveSnippetPrefix(">>")
    settle()
    var fetched: UserFSEtil? = null
    UserFSEtil.fetchUser(activity, object : UserFSEtil.FetchUserCallback {
      override fun onUserFetched(user: UserFSEtil) { fetched = user }
    })
    settle()
    val user = fetched!!
    val seen = { u: UserFSEtil -> listOf(u.numSnippetsThroughClipboard, u.numSnippetsThroughShareIntent, u.displayName, u.prefix) }
    assertEquals(listOf(2, 1, "Lee Q", ">>"), seen(user))
    assertEquals(seen(user), seen(live.last()))
    user.saveNewTodo("Write notes")
    settle()
    assertEquals(listOf("Write notes"), doc.get().await().toObject(UserFSEtil::class.java)!!.todosList)
    // The expected text for 13 snippets is 65 minutes, written as hours and then minutes.
    assertEquals("1 hour 5 minutes", UserFSEtil.getTimeSavedForSnippetsSaved(activity.resources, Locale.US, 13))
  }

  /**
   * With no stored value, the first style argument (10) is chosen. Stored DAY, NIGHT and DUSK map
   * to the arguments 10, 11 and 12. An unknown value such as 9 also falls back to 10 and shows a
   * toast naming the value.
   */
  @Test fun themeFollowsStoredValueAndFallsBackToDay() {
    val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("themes", Context.MODE_PRIVATE)
    fun pick() = SettingsThemeControllerEtil.getThemeFromSharedPrefs(prefs, 10, 11, 12)
    assertEquals(10, pick())
    for ((theme, style) in listOf(Theme.NIGHT to 11, Theme.DUSK to 12, Theme.DAY to 10)) {
      prefs.edit().putInt("current_theme", theme.value).commit()
      assertEquals(style, pick())
    }
    prefs.edit().putInt("current_theme", 9).commit()
    assertEquals(10, pick())
    assertEquals("Theme was not found for value: 9", ShadowToast.getTextOfLatestToast())
  }

  /**
   * True means the check found a problem and the caller should stop; false means the result is
   * usable. A present document and an empty query pass. An absent document, a failed update, a
   * failed task, a missing database path and a non-null listener exception are all flagged.
   */
  @Test fun firebaseChecksFlagFailedAndMissingResults() {
    val docs = FirebaseFirestore.getInstance().collection("checks")
    docs.document("present").set(mapOf("a" to 1L)).await()
    assertFalse(FirebaseEtil.handleFirestoreErrorDocumentSnapshot(docs.document("present").get().also { it.await() }, "x"))
    assertTrue(FirebaseEtil.handleFirestoreErrorDocumentSnapshot(docs.document("absent").get().also { it.await() }, "No document"))
    assertEquals("No document", ShadowToast.getTextOfLatestToast())
    val failedUpdate = docs.document("absent").update("a", 2L)
    settle()
    assertTrue(FirebaseEtil.handleFirestoreErrorTaskVoid(failedUpdate, "Update failed: "))
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update failed: NOT_FOUND"))
    assertFalse(FirebaseEtil.handleFirestoreErrorQuerySnapshot(docs.whereEqualTo("a", 5L).get().also { it.await() }, "x"))
    val toasts = ShadowToast.shownToastCount()
    // With false as the third argument, the failure is still flagged but no toast is shown, so the
    // toast count stays the same.
    assertTrue(FirebaseEtil.handleFirestoreErrorQuerySnapshot(Tasks.forException(Exception("offline")), "Query failed", false))
    assertEquals(toasts, ShadowToast.shownToastCount())
    val missing = FirebaseDatabase.getInstance().getReference("nothing/here").get().also { it.await() }
    assertTrue(FirebaseEtil.handleFirestoreErrorDataSnapshot(missing, "No data"))
    assertFalse(FirebaseEtil.handleFirebaseFirestoreException(null, "x"))
    val listenError = FirebaseFirestoreException("gone", FirebaseFirestoreException.Code.NOT_FOUND, null)
    assertTrue(FirebaseEtil.handleFirebaseFirestoreException(listenError, "Listen failed"))
    assertEquals("Listen failed", ShadowToast.getTextOfLatestToast())
  }

  @Test fun yearMonthDaysRoundTripAndTimeTextsPluralize() {
    // The dates cover a year end, a leap day, and the two 2024 United States clock-change days.
    for (day in listOf("2023-12-31", "2024-01-01", "2024-02-29", "2024-03-10", "2024-11-03")) {
      assertEquals(day, DateEtil.getYearMonthDayString(DateEtil.getYearMonthDayCalendar(day)))
    }
    val res = RuntimeEnvironment.getApplication().resources
    // 1 and 60 give singular units, and 60 and 120 leave out a zero minutes part.
    assertEquals(listOf("1 minute", "45 minutes", "1 hour", "2 hours"),
        listOf(1, 45, 60, 120).map { DateEtil.getTimeString(res, Locale.US, it) })
  }
}
