/*
 * These tests drive the Home page of MainActivity under Robolectric. They tap views as a user
 * would, then read the Firestore documents back to check what was saved. Before each test,
 * TestSupport.reset() runs and a new activity is set up. Asynchronous work is advanced with
 * settle(), which idles the main looper in 100 ms steps. Rows, cells and dots are found by
 * RecyclerView adapter position, and position n in any day list is the day n days before today.
 * Each Firestore read goes through load(), which idles once so the returned Task has finished
 * before its result is read.
 */
package com.alrenex.taskaday3

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.etils.eui.MenuColorPickerAdapter
import com.alrenex.etils.eui.MenuColorPickerViewHolder
import com.alrenex.taskaday3.TestSupport.idle
import com.alrenex.taskaday3.god.MainGodFragment
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.AuthUtil
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import nl.dionsegijn.konfetti.KonfettiView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.util.Calendar

/**
 * J4-J9 on the Home page of MainActivity: habit list, new habit, day dots, day note, habit menu, reminders.
 * Native graphics, so that text and the views around it take their real sizes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HabitListTest {
  /**
   * Rebuilt before every test, so no view or fragment state carries over from one test to the
   * next.
   */
  private lateinit var main: MainActivity
  /**
   * The user id the app saves with; j5 checks that a new habit's userEmail equals it, and
   * completeDay passes it as the day's owner.
   */
  private lateinit var uuid: String

  /**
   * reset() comes before the activity is built, so the activity starts against cleared state; the
   * id is read only after the start-up work has settled.
   */
  @Before fun setUp() {
    TestSupport.reset()
    main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    settle()
    uuid = AuthUtil.getUUID()
  }

  /**
   * Runs ms / 100 steps of 100 ms each, so the default gives ten steps; any value under 100 gives
   * zero steps and idles nothing.
   */
  private fun settle(ms: Long = 1000) = repeat((ms / 100).toInt()) { idle(100) }
  /**
   * single() fails the test if no MainGodFragment, or more than one, is attached to the activity's
   * fragment manager.
   */
  private val home get() = main.supportFragmentManager.fragments.filterIsInstance<MainGodFragment>().single()
  /**
   * With no arguments this finds the habit list in the whole window; passing a row or dialog view
   * limits the search to that view, which is how a row's own dots list is found.
   */
  private fun list(id: Int = R.id.habits_recycler_view, parent: View = main.window.decorView) = parent.findViewById<RecyclerView>(id)
  /**
   * findViewHolderForAdapterPosition gives null for a position that is not laid out, and error()
   * turns that into a failure naming the position.
   */
  private fun item(list: RecyclerView, pos: Int) = list.findViewHolderForAdapterPosition(pos)?.itemView ?: error("item $pos is not laid out")
  /**
   * Every adapter position is mapped to its view, so all habit rows must be laid out; single()
   * fails if the name is missing or is shown on two rows.
   */
  private fun row(name: String) = (0 until list().adapter!!.itemCount).map { item(list(), it) }
      .single { it.findViewById<TextView>(R.id.habit_name).text.toString() == name }
  /**
   * daysAgo is used directly as the position in the row's dots list, so 0 is today and 1 is
   * yesterday.
   */
  private fun cell(row: View, daysAgo: Int) = item(list(R.id.habit_dots_recycler_view, row), daysAgo)
  private fun dot(row: View, daysAgo: Int) = cell(row, daysAgo).findViewById<View>(R.id.habit_day_dot)
  /**
   * LocalDate.toString gives the yyyy-MM-dd form, which dayRef uses as the day document's id.
   */
  private fun ymd(daysAgo: Int) = LocalDate.now().minusDays(daysAgo.toLong()).toString()
  /**
   * idle() runs the pending work so get() has completed before result is read; toObject gives null
   * for a document that does not exist, which the assertNull checks rely on.
   */
  private fun <T> load(ref: DocumentReference, type: Class<T>): T? = ref.get().also { idle() }.result.toObject(type)
  private val db get() = FirebaseFirestore.getInstance()
  private fun habit(id: String) = load(db.collection("habit").document(id), HabitFS::class.java)
  /**
   * Day documents live in a habitDay subcollection under their habit, one document per date.
   */
  private fun dayRef(habitId: String, daysAgo: Int = 0) = db.collection("habit/$habitId/habitDay").document(ymd(daysAgo))
  private fun day(habitId: String, daysAgo: Int = 0) = load(dayRef(habitId, daysAgo), HabitDayFS::class.java)
  /**
   * Reads the whole habit collection, including habits owned by other users.
   */
  private fun habits() = db.collection("habit").get().also { idle() }.result.toObjects(HabitFS::class.java)
  /**
   * settle() gives the Home list time to show the new row before the test looks it up.
   */
  private fun newHabit(name: String, color: Int = Color.BLUE) = HabitFS.createNewHabitOnFirestore(name, color).also { settle() }
  private fun completeDay(habit: HabitFS, daysAgo: Int) { HabitDayFS.createNewAsCompletedFirestore(uuid, habit.id, ymd(daysAgo)); settle() }
  /**
   * The cast fails if no fragment has the tag, and requireView() fails if the dialog has no view
   * yet.
   */
  private fun shown(fm: FragmentManager, tag: String) = (fm.findFragmentByTag(tag) as DialogFragment).requireView()

  /**
   * A habit with one completed day should give one row, 14 day titles above the rows and 14 dots
   * in the row.
   */
  @Test fun j4_homeListsTheUsersHabitsWithFourteenDays() {
    val empty = main.findViewById<View>(R.id.no_habits_empty_message)
    // The empty-list message is shown while the user has no habits.
    assertEquals(View.VISIBLE, empty.visibility)
    // This habit belongs to another user and is written straight to Firestore; the item count of 1
    // below shows that the Home list leaves it out.
    db.collection("habit").document("other").set(HabitFS("Not mine", "").apply { id = "other"; userEmail = "someone@else" })
    completeDay(newHabit("Read"), 1)
    assertEquals(View.GONE, empty.visibility)
    assertEquals(1, list().adapter!!.itemCount)

    val titles = list(R.id.day_titles_recycler_view)
    // Title position i is the day i days before today, in the same order as the dots.
    assertEquals(14, titles.adapter!!.itemCount)
    for (i in 0..13) {
      val date = LocalDate.now().minusDays(i.toLong())
      val title = item(titles, i)
      assertEquals(date.dayOfMonth.toString(), title.findViewById<TextView>(R.id.progress_day_number_text).text.toString())
      // Only today's title, at position 0, has its weekday in today_red.
      assertEquals(i == 0, title.findViewById<TextView>(R.id.progress_day_of_week_text).currentTextColor == main.getColor(R.color.today_red))
      // The month label shows on the first and last titles and on each month's last day, so in a
      // 30-day month, day 30 shows it and day 29 does not.
      val monthShown = i == 0 || i == 13 || date.dayOfMonth == date.lengthOfMonth()
      assertEquals("day $i", monthShown, title.findViewById<View>(R.id.progress_month_text).visibility == View.VISIBLE)
    }
    val read = row("Read")
    assertEquals(14, list(R.id.habit_dots_recycler_view, read).adapter!!.itemCount)
    // Yesterday was completed, so its dot is fully opaque; today's dot is not completed and sits
    // at 0.3.
    assertEquals(1f, dot(read, 1).alpha, 0.01f)
    assertEquals(0.3f, dot(read, 0).alpha, 0.01f)

    // Scrolled through three cells at a time, the reused holders show the month where it belongs only.
    val cell = main.resources.getDimensionPixelSize(R.dimen.habit_dot_cell_size)
    // This list is three cells wide and keeps no view cache, so holders that scroll off are
    // rebound at once for new positions. A month label left visible from an earlier binding would
    // then show on the wrong day.
    val narrow = RecyclerView(main).apply {
      layoutManager = LinearLayoutManager(main, LinearLayoutManager.HORIZONTAL, false)
      adapter = ProgressDayTitleRecyclerAdapter()
      setItemViewCacheSize(0)
      measure(View.MeasureSpec.makeMeasureSpec(cell * 3, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
      layout(0, 0, measuredWidth, measuredHeight)
    }
    // Eleven one-cell scrolls move the first visible position from 0 to 11, so the last window
    // shows positions 11 to 13 and reaches the final title.
    repeat(11) {
      narrow.scrollBy(cell, 0)
      for (child in (0 until narrow.childCount).map { narrow.getChildAt(it) }) {
        val i = narrow.getChildAdapterPosition(child)
        val date = LocalDate.now().minusDays(i.toLong())
        val monthShown = i == 0 || i == 13 || date.dayOfMonth == date.lengthOfMonth()
        assertEquals("day $i", monthShown, child.findViewById<View>(R.id.progress_month_text).visibility == View.VISIBLE)
      }
    }
  }

  /**
   * The name field, its hint and the colour picker are checked, and each saved habit is looked up
   * again on the Home list.
   */
  @Test fun j5_newHabitSavesTypedNameAndPickedColour() {
    main.findViewById<View>(R.id.new_habit_button).performClick(); settle()
    val dialog = shown(home.childFragmentManager, NewHabitFragment.TAG)
    // Each suggestion page keeps its own texts once the next page's are built.
    val tapped = object : SuggestionTextViewHolder.SuggestionTextClickListener { override fun onSuggestionTextClick(suggestionString: String) {} }
    val health = SuggestionTextsRecyclerAdapter(main, intArrayOf(R.string.suggestion_drink_water), tapped)
    // The second adapter is built only so that the first one can be checked afterwards: it must
    // still report one item and bind its own text.
    SuggestionTextsRecyclerAdapter(main, intArrayOf(R.string.suggestion_meditate, R.string.suggestion_journal), tapped)
    val text = health.createViewHolder(FrameLayout(main), 0).also { health.bindViewHolder(it, 0) }.itemView as TextView
    assertEquals(listOf(1, main.getString(R.string.suggestion_drink_water)), listOf(health.itemCount, text.text.toString()))
    val name = dialog.findViewById<EditText>(R.id.new_habit_name_input)
    // The hint is one of the sample habits, possibly followed by "...".
    assertTrue(name.hint.toString().removeSuffix("...") in main.resources.getStringArray(R.array.sample_habits))
    // Submitting with an empty name shows a toast and saves nothing.
    dialog.findViewById<View>(R.id.new_habit_submit_button).performClick(); settle()
    assertEquals(main.getString(R.string.new_habit_cant_be_empty), ShadowToast.getTextOfLatestToast())
    assertTrue(habits().isEmpty())

    name.setText("Stretch")
    // In this picker, the swatch at position 3 is expected to save taskaday_green.
    item(list(R.id.color_picker_recycler_view, dialog), 3).findViewById<View>(R.id.color_circle_button).performClick()
    dialog.findViewById<View>(R.id.new_habit_submit_button).performClick(); settle()
    val saved = habits().single()
    assertEquals(listOf("Stretch", main.getColor(R.color.taskaday_green), uuid), listOf(saved.habitName, saved.habitColor, saved.userEmail))
    // The row's name text takes the saved habit colour.
    assertEquals(saved.habitColor, row("Stretch").findViewById<TextView>(R.id.habit_name).currentTextColor)
    // A successful save dismisses the dialog.
    assertNull(home.childFragmentManager.findFragmentByTag(NewHabitFragment.TAG))

    // A second habit, again through the dialog: every row's name sits on one line in a container as
    // wide as the day titles' start padding, so the dots line up under the titles.
    main.findViewById<View>(R.id.new_habit_button).performClick(); settle()
    shown(home.childFragmentManager, NewHabitFragment.TAG).apply {
      findViewById<EditText>(R.id.new_habit_name_input).setText("Drink water")
      findViewById<View>(R.id.new_habit_submit_button).performClick()
    }
    // A single settle after the submit, so the second row is laid out before its width and line
    // count are read.
    settle()
    val titlesStart = list(R.id.day_titles_recycler_view).paddingStart
    for (habit in listOf("Stretch", "Drink water")) {
      assertEquals(habit, titlesStart, row(habit).findViewById<View>(R.id.habit_name_container).width)
      assertEquals(habit, 1, row(habit).findViewById<TextView>(R.id.habit_name).lineCount)
    }
  }

  /**
   * Each dot gesture should change only the matching day of the tapped habit, and the dots list
   * should redraw in the right place.
   */
  @Test fun j6_dotTapsMarkDaysOnThatHabitOnly() {
    val read = newHabit("Read")
    val walk = newHabit("Walk")
    dot(row("Read"), 0).performClick()
    // The confetti is checked straight after the click, before any idling, so it has to start at
    // once.
    assertTrue(main.findViewById<KonfettiView>(R.id.confetti_view).isActive())
    settle()
    assertTrue(day(read.id)!!.isCompleted)
    // Walk has no day document at all, not even a not-completed one.
    assertNull(day(walk.id))
    assertEquals(1f, dot(row("Read"), 0).alpha, 0.01f)

    // performLongClick returns true only if a listener handled it; here the long press clears a
    // completed day.
    assertTrue(dot(row("Read"), 0).performLongClick()); settle()
    assertFalse(day(read.id)!!.isCompleted)
    assertEquals(0.3f, dot(row("Read"), 0).alpha, 0.01f)
    // A tap on a dot that is not completed marks it done and does not open the note.
    dot(row("Read"), 0).performClick(); settle()
    assertTrue(day(read.id)!!.isCompleted)
    assertNull(home.childFragmentManager.findFragmentByTag(HabitTextPhotoFloatingFragment.TAG))
    // A tap on a dot that is already completed opens the note fragment instead, and the day stays
    // completed.
    dot(row("Read"), 0).performClick(); settle()
    assertNotNull(home.childFragmentManager.findFragmentByTag(HabitTextPhotoFloatingFragment.TAG))
    assertTrue(day(read.id)!!.isCompleted)

    // A day reported as arriving or going redraws its own dot, and the other dots keep their days.
    completeDay(read, 2)
    val dots = list(R.id.habit_dots_recycler_view, row("Read")).adapter as HabitDotsRecyclerAdapter
    // Alpha is rounded to one decimal, so a value such as 0.2999 compares equal to 0.3.
    fun alphas() = listOf(2, 3).map { Math.round(dot(row("Read"), it).alpha * 10) / 10f }
    // The adapter's notify methods take the day object itself, and each call has to affect only
    // that day's cell.
    dots.notifyItemInserted(day(read.id, 2)!!); settle()
    assertEquals(listOf(1f, 0.3f), alphas())
    dots.notifyItemRemoved(day(read.id, 2)!!); settle()
    assertEquals(listOf(1f, 0.3f), alphas())
  }

  /**
   * A note already saved in Firestore should load into the dialog, each edit should be saved, and
   * the day's cell should show the note as a badge.
   */
  @Test fun j7_noteLoadsSavesEachEditAndShowsBadge() {
    val read = newHabit("Read")
    completeDay(read, 0)
    // The note is written straight to Firestore before the dot is tapped, so the dialog has to
    // load it.
    dayRef(read.id).update("noteText", "Ran"); settle()
    dot(row("Read"), 0).performClick(); settle()
    val input = shown(home.childFragmentManager, HabitTextPhotoFloatingFragment.TAG).findViewById<EditText>(R.id.text_input)
    assertEquals("Ran", input.text.toString())
    // Nothing is pressed after the edit; the settle alone is enough for the appended text to reach
    // Firestore.
    input.append(" 5k"); settle()
    assertEquals("Ran 5k", day(read.id)!!.noteText)
    val cell = cell(row("Read"), 0)
    val badge = cell.findViewById<View>(R.id.dot_text_container)
    assertEquals(View.VISIBLE, badge.visibility)
    assertEquals("Ran 5k", cell.findViewById<TextView>(R.id.dot_text).text.toString())
    // The badge must be smaller than its cell in both width and height; the failure message gives
    // both sizes.
    assertTrue("badge ${badge.width}x${badge.height} in ${cell.width}x${cell.height}", badge.width < cell.width && badge.height < cell.height)
  }

  /**
   * Using the habit menu, these steps recolour the habit, rename it and then delete it, checking
   * Firestore and the Home row after each step.
   */
  @Test fun j8_habitMenuRecoloursRenamesAndDeletes() {
    // The habit starts with the first menu colour, so swatch positions line up with indexes in
    // this array.
    val colors = main.resources.getIntArray(R.array.habit_menu_colors)
    val read = newHabit("Read", colors[0])
    completeDay(read, 0)
    // The row is found by the name currently saved, so this still works after the rename.
    fun openMenu(): ViewGroup {
      row(habit(read.id)!!.habitName).findViewById<View>(R.id.habit_name).performClick(); settle()
      return shown(main.supportFragmentManager, FloatingMenuFragmentEtil.TAG).findViewById(R.id.menu_container)
    }
    var menu = openMenu()
    // The swatches list is the first child of the menu container's first child.
    val swatches = (menu.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
    // The tap on swatch 1 saves colors[1] to the habit.
    item(swatches, 1).findViewById<View>(R.id.menu_color_stroke).performClick(); settle()
    assertEquals(colors[1], habit(read.id)!!.habitColor)
    // Binding the swatches again keeps the pick, and a swatch bound to another colour loses the highlight.
    swatches.adapter!!.notifyDataSetChanged(); settle()
    assertEquals(colors[1], habit(read.id)!!.habitColor)
    // A swatch counts as highlighted when its stroke background is any colour other than
    // transparent.
    fun highlighted(holder: RecyclerView.ViewHolder) =
        (holder.itemView.findViewById<View>(R.id.menu_color_stroke).background as ColorDrawable).color != Color.TRANSPARENT
    // The holders are kept now so their event bus registration can be checked after the menu
    // closes.
    val swatchHolders = (0 until swatches.childCount).map { swatches.getChildViewHolder(swatches.getChildAt(it)) }
    val picked = swatches.findViewHolderForAdapterPosition(1) as MenuColorPickerViewHolder
    assertEquals(listOf(false, true), listOf(swatches.findViewHolderForAdapterPosition(0)!!, picked).map(::highlighted))
    (swatches.adapter as MenuColorPickerAdapter).bindViewHolder(picked, 2)
    assertFalse(highlighted(picked))

    // The menu child at index 2 opens the rename dialog, already filled with the current name.
    menu.getChildAt(2).performClick(); settle()
    val rename = ShadowAlertDialog.getLatestAlertDialog()
    assertEquals("Read", rename.findViewById<EditText>(R.id.input).text.toString())
    rename.findViewById<EditText>(R.id.input).setText("Read more")
    rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
    assertFalse(swatchHolders.any { EventBus.getDefault().isRegistered(it) }) // the menu closed
    assertEquals("Read more", habit(read.id)!!.habitName)
    // Renaming keeps the colour picked earlier.
    assertEquals(colors[1], row("Read more").findViewById<TextView>(R.id.habit_name).currentTextColor)

    menu = openMenu()
    // The menu child at index 4 asks for confirmation, and the habit stays saved until the
    // positive button is pressed.
    menu.getChildAt(4).performClick(); settle()
    assertNotNull(habit(read.id))
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
    // Deleting the habit also removes today's day document and empties the Home list.
    assertNull(habit(read.id))
    assertNull(day(read.id))
    assertEquals(0, list().adapter!!.itemCount)
  }

  /**
   * A reminder time picked from the row should be saved once, shown as a chip and scheduled as a
   * daily alarm. The alarm's notification marks today done, and chips can be deleted or added
   * through the platform picker.
   */
  @Test fun j9_remindersAddOnceShowChipsNotifyMarkTodayAndDelete() {
    val walk = newHabit("Walk")
    completeDay(walk, 1)
    row("Walk").findViewById<View>(R.id.habit_reminder_plus_button).performClick(); settle()
    // The row's plus button shows the date-time library's picker under the tag "TimePickerDialog";
    // the test calls its listener directly.
    val picker = main.supportFragmentManager.findFragmentByTag("TimePickerDialog") as TimePickerDialog
    // The same time is set twice, and the saved list still holds it only once.
    repeat(2) { picker.onTimeSetListener.onTimeSet(picker, 7, 30, 0); settle() }
    assertEquals(listOf("07:30"), habit(walk.id)!!.reminderHourOfDayMinutesList)
    val chip = item(list(R.id.habit_reminders_recycler_view, row("Walk")), 0)
    // The chip shows a 12-hour label, while the saved value is the zero-padded 24-hour form.
    assertEquals("7:30 AM", chip.findViewById<TextView>(R.id.habit_reminder_text).text.toString())

    val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    // Of all the alarms scheduled, this picks the one whose PendingIntent carries notification id
    // 730.
    val alarm = alarms.single { shadowOf(it.operation).savedIntent.getIntExtra("notification_id", 0) == 730 }
    val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
    // Hour, minute and a one-day repeat interval are checked together in one string.
    assertEquals("7:30 daily", "${at.get(Calendar.HOUR_OF_DAY)}:${at.get(Calendar.MINUTE)} " + if (alarm.interval == AlarmManager.INTERVAL_DAY) "daily" else "")
    // The alarm's intent is delivered straight to the publisher, which posts notification 730 with
    // the small custom layout.
    DailyNotificationPublisher().onReceive(main, shadowOf(alarm.operation).savedIntent); settle()
    val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
    assertEquals(R.layout.custom_habit_notification_small, notifications.getNotification(730).contentView.layoutId)
    // FLAG_NO_CREATE returns only a PendingIntent that already exists, so this finds the one the
    // notification set up with action "730".
    val today = PendingIntent.getBroadcast(main, 0,
        Intent(main, MarkTodayAsCompleteBroadcastReceiver::class.java).setAction("730"), PendingIntent.FLAG_NO_CREATE)
    val todayIntent = shadowOf(today).savedIntent
    MarkTodayAsCompleteBroadcastReceiver().onReceive(main, todayIntent); settle()
    // The receiver marks today completed and removes the notification.
    assertTrue(day(walk.id)!!.isCompleted)
    assertNull(notifications.getNotification(730))
    // Today is reset to not completed, and the same intent marks it completed again.
    dayRef(walk.id).update("isCompleted", false); settle()
    MarkTodayAsCompleteBroadcastReceiver().onReceive(main, todayIntent); settle()
    assertTrue(day(walk.id)!!.isCompleted)

    // A second time, 6:00, is added through the same listener, so two reminders are saved.
    picker.onTimeSetListener.onTimeSet(picker, 6, 0, 0); settle()
    val chips = list(R.id.habit_reminders_recycler_view, row("Walk"))
    // Tapping the first chip and then the first menu item removes 07:30, as the saved list later
    // shows.
    item(chips, 0).performClick(); settle()
    shown(main.supportFragmentManager, FloatingMenuFragmentEtil.TAG).findViewById<ViewGroup>(R.id.menu_container).getChildAt(0).performClick()
    // The list is laid out by hand before any idling, so the removed chip must already be gone
    // before Firestore answers.
    chips.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) // the chips' next layout, before the save returns
    chips.layout(chips.left, chips.top, chips.left + chips.measuredWidth, chips.top + chips.measuredHeight)
    assertEquals(listOf("6:00 AM"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.habit_reminder_text).text.toString() })
    settle()
    assertEquals(listOf("06:00"), habit(walk.id)!!.reminderHourOfDayMinutesList)

    // The platform TimePickerDialog from TimePickerFragment adds 8:15 after the remaining 06:00.
    TimePickerFragment(habit(walk.id)).show(main.supportFragmentManager, TimePickerFragment.TAG); settle()
    val timeDialog = (main.supportFragmentManager.findFragmentByTag(TimePickerFragment.TAG) as DialogFragment).dialog as android.app.TimePickerDialog
    timeDialog.updateTime(8, 15)
    timeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
    assertEquals(listOf("06:00", "08:15"), habit(walk.id)!!.reminderHourOfDayMinutesList)
  }
}
