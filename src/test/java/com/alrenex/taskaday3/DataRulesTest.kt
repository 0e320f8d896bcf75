/*
 * Robolectric tests for the habit data rules: recursive deletion, moving a generated id's data to
 * the signed-in email, reminder notifications, Firestore error reporting, reminder time strings,
 * and the mapping between day strings and dot positions. Helpers create habits and completed days
 * through the app's own Firestore calls and read them back after TestSupport.idle, so assertions
 * check stored state.
 */
package com.alrenex.taskaday3

import android.app.AlarmManager
import android.app.NotificationManager
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.CrashUtil
import com.alrenex.taskaday3.util.DateUtil
import com.google.firebase.firestore.FirebaseFirestore
import java.time.LocalDate
import java.util.TimeZone
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J17 and the rules under the habit data: dates, reminders, dot positions, errors, migration. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
  @Before fun setUp() = TestSupport.reset()

  /**
   * The also block idles before result is read, so the query task has finished by then.
   */
  private fun habitsOf(owner: String) = HabitFS.getHabitQuery(owner).get().also { TestSupport.idle() }.result
      .map { it.toObject(HabitFS::class.java) }

  /**
   * Days are sorted so the comparisons do not depend on the order in which Firestore returns them.
   */
  private fun daysOf(habitId: String) = HabitDayFS.getHabitDayCollection(habitId).get().also { TestSupport.idle() }.result
      .map { it.toObject(HabitDayFS::class.java).yearMonthDay }.sorted()

  private fun habitWithDays(owner: String, name: String, vararg days: String): HabitFS {
    // Stores owner as the generated id; while no one is signed in, AuthUtil.getUUID returns this
    // value.
    TaskadayApplication.setSharedPreferencesString(PreferenceConstants.UUID, owner)
    val habit = HabitFS.createNewHabitOnFirestore(name, Color.RED)
    days.forEach { HabitDayFS.createNewAsCompletedFirestore(owner, habit.id, it) }
    TestSupport.idle()
    return habit
  }

  /**
   * Two habits of the same owner share the day 2024-05-01. Deleting one must remove it and its
   * days, leave the other habit and its day in place, and toast habit_deleted.
   */
  @Test fun j17DeleteRemovesTheHabitsDaysThenTheHabitOnly() {
    val doomed = habitWithDays("u1", "Smoke", "2024-05-01", "2024-05-02")
    val kept = habitWithDays("u1", "Run", "2024-05-01")
    val context = RuntimeEnvironment.getApplication()
    DeleteUtil.callDeleteRecursiveFirebaseCloudFunction(context, doomed)
    TestSupport.idle()
    assertEquals(listOf("Run"), habitsOf("u1").map { it.habitName })
    assertEquals(emptyList<String>(), daysOf(doomed.id))
    assertEquals(listOf("2024-05-01"), daysOf(kept.id))
    assertEquals(context.getString(R.string.habit_deleted), ShadowToast.getTextOfLatestToast())
  }

  @Test fun migrationMovesTheGeneratedIdsHabitsWithTheirDaysOnce() {
    // A habit under another generated id must stay where it is.
    val other = habitWithDays("uuid-other", "Swim", "2024-01-02")
    habitWithDays("uuid-me", "Read", "2023-12-31", "2024-01-01")
    TestSupport.signIn("me@mail.test")
    var continued = 0
    UserMigration.copyDataFromGeneratedUUIDToEmail { continued++ }
    // Right after the call the generated id is still stored. After idling it is cleared, and the
    // continuation has run exactly once.
    assertEquals("uuid-me", TaskadayApplication.getSharedPreferencesString(PreferenceConstants.UUID)) // kept until moved
    TestSupport.idle()
    val read = habitsOf("me@mail.test").single()
    assertEquals("Read", read.habitName)
    assertEquals(listOf("2023-12-31", "2024-01-01"), daysOf(read.id))
    assertEquals(listOf("2024-01-02"), daysOf(other.id))
    assertEquals(1, continued)
    assertEquals("", TaskadayApplication.getSharedPreferencesString(PreferenceConstants.UUID))
    read.deleteOnFirebase() // the app reaches a habit by its id: rename, reminders, delete
    TestSupport.idle()
    assertTrue(habitsOf("me@mail.test").isEmpty())
  }

  /**
   * Even with nothing to copy, the continuation runs once and the user document is written under
   * the email in the user collection.
   */
  @Test fun migrationWithoutHabitsSavesTheUserAndStillContinues() {
    TaskadayApplication.setSharedPreferencesString(PreferenceConstants.UUID, "uuid-empty")
    TestSupport.signIn("fresh@mail.test")
    var continued = 0
    UserMigration.copyDataFromGeneratedUUIDToEmail { continued++ }
    TestSupport.idle()
    assertEquals(1, continued)
    val user = FirebaseFirestore.getInstance().collection("user").document("fresh@mail.test").get()
    TestSupport.idle()
    assertTrue(user.result.exists())
  }

  /**
   * The day is marked done after the reminder is scheduled, so the notification must reflect the
   * data as it is when the alarm fires: today's dot has no click listener. Once the habit is
   * deleted, the same alarm intent produces no notification.
   */
  @Test fun firingReminderShowsTheHabitsDaysAsTheyAreThen() {
    val context = RuntimeEnvironment.getApplication()
    val walk = habitWithDays("u1", "Walk")
    walk.addNewReminderLocallyAndFirestore(7, 30)
    HabitReminderHelper(context).scheduleReminders(walk, emptyList(), 0)
    HabitDayFS.createNewAsCompletedFirestore("u1", walk.id, LocalDate.now().toString()) // after scheduling
    TestSupport.idle()
    val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    val notifications = shadowOf(notificationManager)
    DailyNotificationPublisher().onReceive(context, shadowOf(alarm.operation).savedIntent)
    TestSupport.idle()
    val shown = notifications.getNotification(730).contentView.apply(context, FrameLayout(context))
    assertFalse(shown.findViewById<View>(R.id.notification_dot_icon_today).hasOnClickListeners()) // today is done

    notificationManager.cancelAll()
    walk.deleteOnFirebase()
    TestSupport.idle()
    DailyNotificationPublisher().onReceive(context, shadowOf(alarm.operation).savedIntent)
    TestSupport.idle()
    assertTrue(notifications.allNotifications.isEmpty())
  }

  /**
   * A null exception reports nothing. Adding a reminder to a habit that was never saved makes the
   * Firestore update fail with NOT_FOUND, which reaches the user as CrashUtil's prefixed toast.
   */
  @Test fun firestoreErrorsAreShownAndStopTheCaller() {
    assertFalse(CrashUtil.didHandleFirestoreException(null))
    assertNull(ShadowToast.getLatestToast())
    HabitFS("Never saved", "").addNewReminderLocallyAndFirestore(7, 30)
    TestSupport.idle()
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Something went wrong: NOT_FOUND"))
  }

  @Test fun reminderStringsRoundTripAndReadAsClockTimes() {
    // All 1440 times of day are checked: each stored string is exactly five characters and parses
    // back to the same hour and minute.
    for (hour in 0..23) for (minute in 0..59) {
      val stored = DateUtil.getReminderHourOfDayMinuteString(hour, minute)
      assertEquals(5, stored.length)
      assertArrayEquals(intArrayOf(hour, minute), DateUtil.getReminderHourOfDayMinuteFromString(stored))
    }
    // Some locale data put a narrow no-break space before AM or PM; replacing it lets one expected
    // list match. Hour 0 reads as 12 AM, 23:59 as 11:59 PM, and null gives an empty text.
    val shown = listOf("00:00", "09:05", "12:30", "23:59", null).map { DateUtil.getReminderText(it).replace('\u202F', ' ') }
    assertEquals(listOf("12:00 AM", "9:05 AM", "12:30 PM", "11:59 PM", ""), shown)
  }

  @Test fun dotPositionsAreConsecutiveDaysAcrossMonthYearAndClockChanges() {
    val zone = TimeZone.getDefault()
    // New York observes daylight saving time. The 401 positions, counting back from today,
    // therefore cross both clock changes as well as month and year ends.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
    try {
      val noDots = object : HabitDotViewHolder.HabitDotListener {
        override fun onHabitDotClicked(adapterPosition: Int, habitDotViewHolder: HabitDotViewHolder) {}
        override fun onInitCamera(viewFinder: PreviewView, captureButton: View) {}
      }
      val adapter = HabitDotsRecyclerAdapter({ 0 }, noDots, "u1", HabitFS(), null)
      val today = LocalDate.now()
      for (position in 0..400) {
        val yearMonthDay = HabitDotsRecyclerAdapter.getYearMonthDayForPosition(position)
        assertEquals(today.minusDays(position.toLong()).toString(), yearMonthDay)
        assertEquals(position, adapter.getPositionForYearMonthDay(yearMonthDay))
      }
    } finally {
      // Restored in finally so that later tests keep the original default zone even if an
      // assertion fails.
      TimeZone.setDefault(zone)
    }
  }
}
