/*
 * Covers the main screen in one Robolectric test that starts MainActivity on state wiped by
 * TestSupport.reset. It checks the pager's page classes in order and that a signed-out start
 * stores a generated id and shows the day-one onboarding dialog. It then checks that the nav icon
 * fading follows the current page, whether a tap or the pager itself changes it. Last, it checks
 * the hours and interval of the scheduled alarms, and hands the 9 o'clock alarm's intent straight
 * to its receiver to check the posted text.
 */
package com.alrenex.taskaday3

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alrenex.taskaday3.TestSupport.idle
import com.alrenex.taskaday3.god.DiscoverGodFragment
import com.alrenex.taskaday3.god.GodPagerAdapter
import com.alrenex.taskaday3.god.MainGodFragment
import com.alrenex.taskaday3.god.SettingsGodFragment
import com.alrenex.taskaday3.util.AuthUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

/** J3: the main screen's pages and nav buttons, first-start onboarding, the four daily reminders. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
  @Before fun setUp() = TestSupport.reset()

  /**
   * Idles in 100 ms slices, ms / 100 of them: the default 2000 gives 20 slices, while anything
   * under 100 rounds down to none and does not idle at all.
   */
  private fun settle(ms: Long = 2000) = repeat((ms / 100).toInt()) { idle(100) }

  @Test fun j3_pagesNavButtonsOnboardingAndDailyReminders() {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    settle()
    val pager = main.findViewById<ViewPager>(R.id.god_view_pager)
    assertEquals(listOf(MainGodFragment::class, SettingsGodFragment::class, DiscoverGodFragment::class),
        (0..2).map { (pager.adapter as GodPagerAdapter).getItem(it)::class })
    // a signed-out user gets a generated id, used as the user's key
    val uuid = TaskadayApplication.getSharedPreferencesString("user_id")
    assertTrue(uuid.isNotEmpty() && AuthUtil.getUUID() == uuid)
    assertEquals(main.getString(R.string.onboarding_day_1_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

    fun alphas() = listOf(R.id.home_god_fragment_icon, R.id.settings_god_fragment_icon, R.id.discover_god_fragment_icon)
        .map { Math.round(main.findViewById<View>(it).alpha * 10) / 10f }
    assertEquals(listOf(1f, 0.3f, 0.3f), alphas())
    main.findViewById<View>(R.id.settings_navbar_container).performClick()
    settle()
    assertEquals(1, pager.currentItem)
    assertEquals(listOf(0.3f, 1f, 0.3f), alphas())
    pager.setCurrentItem(2, true) // a swipe lands the same way
    settle()
    assertEquals(listOf(0.3f, 0.3f, 1f), alphas())

    val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    // Reads each trigger time as an hour in the default time zone; sorting removes any reliance on
    // the order the alarms were scheduled in.
    val hours = alarms.map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) }
    assertEquals(listOf(9, 12, 19, 22), hours.sorted())
    assertTrue(alarms.all { it.interval == AlarmManager.INTERVAL_DAY })
    val nine = shadowOf(alarms[hours.indexOf(9)].operation).savedIntent
    assertEquals(DailyNotificationPublisher::class.java.name, nine.component!!.className)
    // Calls the receiver directly, as the alarm would, rather than advancing the clock to 9
    // o'clock.
    DailyNotificationPublisher().onReceive(main, nine)
    val posted = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single()
    assertTrue(posted.extras.getString(Notification.EXTRA_TEXT)!!.startsWith("Good morning"))
  }
}
