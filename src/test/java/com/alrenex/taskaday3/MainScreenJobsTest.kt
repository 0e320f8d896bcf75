package com.alrenex.taskaday3

import android.Manifest
import android.graphics.Color
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alrenex.etils.InternalTodoFS
import com.alrenex.etils.NPSSurvey
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.etils.etil.DateEtil
import com.alrenex.etils.etil.FileHandlingEtil
import com.alrenex.taskaday3.god.DiscoverGodFragment
import com.alrenex.taskaday3.god.MainGodFragment
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** J10, J12, J13, J14 and J18, each started from the main screen as the user starts it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
  @Before fun setUp() = TestSupport.reset()

  private fun settle() = repeat(10) { TestSupport.idle(100) }

  /**
   * Returns the controller rather than the activity, so tests can pause, stop, destroy or recreate
   * it.
   */
  private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

  private fun main(): MainActivity = start().get()

  /**
   * first() fails the test when no fragment of type T is attached to the activity's fragment
   * manager.
   */
  private inline fun <reified T : Fragment> MainActivity.page(): T =
      supportFragmentManager.fragments.filterIsInstance<T>().first()

  /**
   * Reads every document in internal_todos, whoever owns it.
   */
  private fun todos() = FirebaseFirestore.getInstance().collection("internal_todos").get()
      .also { settle() }.result.map { it.toObject(InternalTodoFS::class.java) }

  /**
   * Makes one finger per x value, with pointer ids 0, 1 and so on, all at y = 100; the caller puts
   * the pointer index into the action.
   */
  private fun pointers(action: Int, vararg xs: Float): MotionEvent {
    val props = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 100f; pressure = 1f; size = 1f } }
    val now = SystemClock.uptimeMillis()
    return MotionEvent.obtain(now, now, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
  }

  @Test fun j10PinchOnProgressWidensDayCellsAndKeepsWidth() {
    val controller = start()
    HabitFS.createNewHabitOnFirestore("Sketch", Color.BLUE)
    settle()
    val root = controller.get().page<MainGodFragment>().requireView()
    val scroll = root.findViewById<View>(R.id.progress_horizontal_scroll_view)
    val touch = shadowOf(scroll).onTouchListener
    // Pointer index 1 shifted into the action's index bits, so that POINTER_DOWN and POINTER_UP
    // refer to the second finger.
    val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
    fun pinch() {
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_DOWN, 100f))
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_POINTER_DOWN or second, 100f, 300f))
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_MOVE, 50f, 350f)) // pinch starts at a 300px span
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_MOVE, 0f, 450f)) // 450px: 1.5 times
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_POINTER_UP or second, 0f, 450f))
      touch.onTouch(scroll, pointers(MotionEvent.ACTION_UP, 0f))
      settle()
    }
    pinch()
    // The saved width is one and a half cells, rounded down; for example, a 100 px cell gives 150.
    val width = root.resources.getDimensionPixelSize(R.dimen.habit_dot_cell_size) * 3 / 2
    assertEquals(width, TaskadayApplication.getSharedPreferencesInt("cell_width"))
    val titles = root.findViewById<RecyclerView>(R.id.day_titles_recycler_view)
    val dots = root.findViewById<RecyclerView>(R.id.habits_recycler_view).getChildAt(0)
        .findViewById<RecyclerView>(R.id.habit_dots_recycler_view)
    // Both the day titles and the first row's dots must use the new width.
    for (cells in listOf(titles, dots)) {
      assertTrue(cells.childCount > 0)
      for (i in 0 until cells.childCount) assertEquals(width, cells.getChildAt(i).layoutParams.width)
    }
    pinch() // a second pinch goes on from the first one's zoom
    // The second pinch scales from the saved width, so the result is width * 3 / 2 again.
    assertEquals(width * 3 / 2, TaskadayApplication.getSharedPreferencesInt("cell_width"))

    val holders = listOf(titles, dots).flatMap { cells -> (0 until cells.childCount).map { cells.getChildViewHolder(cells.getChildAt(it)) } }
    controller.pause().stop().destroy() // a closed screen leaves the event bus
    assertFalse(holders.any { EventBus.getDefault().isRegistered(it) })
  }

  @Test fun j12HoldingHomeOpensTodosWhereCreateNeedsTextAndCheckboxSaves() {
    val activity = main()
    activity.findViewById<View>(R.id.home_navbar_container).performLongClick()
    settle()
    val dialog = activity.supportFragmentManager.findFragmentByTag("GodTodoPresenter") as DialogFragment
    val view = dialog.requireView()
    val input = view.findViewById<EditText>(R.id.new_todo_edit_text)
    val create = view.findViewById<View>(R.id.new_todo_create_button)
    // Create with no text saves nothing.
    create.performClick()
    assertTrue(todos().isEmpty())
    input.setText("Ship the build")
    create.performClick()
    assertEquals(listOf("Ship the build" to false), todos().map { it.todoText to it.isChecked })
    assertEquals("", input.text.toString())
    val row = view.findViewById<RecyclerView>(R.id.god_todos_recycler_view).getChildAt(0)
    assertEquals("Ship the build", row.findViewById<TextView>(R.id.todo_text_view).text.toString())
    row.findViewById<CheckBox>(R.id.todo_checkbox).performClick()
    assertTrue(todos().single().isChecked)

    view.performClick() // closes the dialog, which then stops listening to the todos
    settle()
    val shownTodos = view.findViewById<RecyclerView>(R.id.god_todos_recycler_view).adapter!!
    FirebaseFirestore.getInstance().collection("internal_todos").document("later")
        .set(InternalTodoFS(id = "later", userEmail = "todo.owner@mail.example", todoText = "Later"))
    settle()
    assertEquals(1, shownTodos.itemCount)
  }

  @Test fun j13HoldingNewHabitOpensTheUsersList() {
    val users = FirebaseFirestore.getInstance().collection("user")
    // Two user documents are written before the activity starts.
    listOf("ann@mail.test", "bob@mail.test").forEach { users.document(it).set(mapOf("email" to it)) }
    val activity = main()
    activity.page<MainGodFragment>().requireView().findViewById<View>(R.id.new_habit_button).performLongClick()
    // A long press on New habit starts GodActivity, and the same intent is used to build it.
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(GodActivity::class.java.name, intent.component!!.className)
    val god = Robolectric.buildActivity(GodActivity::class.java, intent).setup().get()
    settle()
    val list = god.findViewById<RecyclerView>(R.id.users_recycler_view)
    val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.users_name).text.toString() }
    // The names are sorted because the order the list shows them in is not checked.
    assertEquals(listOf("ann@mail.test", "bob@mail.test"), names.sorted())
  }

  @Test fun j14DiscoverButtonShowsTheDiscoverPage() {
    val activity = main()
    activity.findViewById<View>(R.id.discover_navbar_container).performClick()
    settle()
    val pager = activity.findViewById<ViewPager>(R.id.god_view_pager)
    val discover = activity.page<DiscoverGodFragment>()
    assertEquals(2, pager.currentItem)
    // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>.
    assertEquals("android:switcher:${pager.id}:2", discover.tag) // the pager's third page
    assertTrue(discover.isResumed)
    assertTrue(viewTexts(discover.requireView()).contains(activity.getString(R.string.discover_title)))
  }

  /**
   * Collects the text of every TextView in the tree, depth first; any other view adds nothing.
   */
  private fun viewTexts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is android.view.ViewGroup -> (0 until v.childCount).flatMap { viewTexts(v.getChildAt(it)) }
    else -> emptyList()
  }

  /** Opens today's note dialog as the user does: a tap on a completed dot. */
  private fun openNoteDialog(): Pair<MainActivity, View> {
    // The user is signed in, and a habit with today completed is created before the activity
    // starts, so the first dot is already done.
    TestSupport.signIn("cam@mail.test")
    val habit = HabitFS.createNewHabitOnFirestore("Sketch", Color.BLUE)
    HabitDayFS.createNewAsCompletedFirestore("cam@mail.test", habit.id, DateEtil.todayYearMonthDay)
    val activity = main()
    val dots = activity.findViewById<RecyclerView>(R.id.habits_recycler_view).getChildAt(0)
        .findViewById<RecyclerView>(R.id.habit_dots_recycler_view)
    // Position 0 is today, and a tap on a completed dot opens the note.
    dots.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.habit_day_dot).performClick()
    settle()
    val note = activity.page<MainGodFragment>().childFragmentManager.findFragmentByTag("HabitTextPhotoFloatingFragment")!!
    return activity to note.requireView()
  }

  @Test fun j18WithCameraPermissionCaptureSavesJpegInOutputFolder() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    val (activity, note) = openNoteDialog()
    note.findViewById<View>(R.id.camera_capture_button).performClick()
    settle()
    val folder = FileHandlingEtil.getOutputDirectory(activity, activity.getString(R.string.app_name))
    val photo = folder.listFiles()!!.single { it.name.endsWith(".jpg") }.readBytes()
    // A JPEG file starts with the bytes FF D8, its start-of-image marker.
    assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), photo.take(2))
  }

  @Test fun openDialogsComeBackOrCloseWhenTheActivityIsRecreated() {
    TestSupport.signIn("rot@mail.test")
    val habit = HabitFS.createNewHabitOnFirestore("Sketch", Color.BLUE)
    HabitDayFS.createNewAsCompletedFirestore("rot@mail.test", habit.id, DateEtil.todayYearMonthDay)
    val controller = start()
    val activity = controller.get()
    val row = activity.findViewById<RecyclerView>(R.id.habits_recycler_view).getChildAt(0)
    row.findViewById<RecyclerView>(R.id.habit_dots_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
        .findViewById<View>(R.id.habit_day_dot).performClick() // the day's note
    row.findViewById<View>(R.id.habit_name).performClick() // the habit's menu
    activity.findViewById<View>(R.id.home_navbar_container).performLongClick() // the todos
    TimePickerFragment(habit).show(activity.supportFragmentManager, TimePickerFragment.TAG)
    NPSSurvey.create(activity.supportFragmentManager, FirebaseDatabase.getInstance(), "rot@mail.test",
        Color.WHITE, Color.BLACK, 16, "How likely?").show()
    settle()
    ShadowChoreographer.setPaused(false) // Robolectric's recreate() attaches the new window on an immediate frame
    settle()
    activity.recreate() // as after a rotation
    settle()

    val fragments = controller.get().supportFragmentManager
    assertNull(fragments.findFragmentByTag(FloatingMenuFragmentEtil.TAG)) // their listeners are gone: closed
    assertNull(fragments.findFragmentByTag(TimePickerFragment.TAG))
    // The restored note dialog has to save to today's day, which is checked below.
    controller.get().page<MainGodFragment>().childFragmentManager.findFragmentByTag(HabitTextPhotoFloatingFragment.TAG)!!
        .requireView().findViewById<EditText>(R.id.text_input).append("Pencil")
    (fragments.findFragmentByTag("GodTodoPresenter") as DialogFragment).requireView().apply {
      findViewById<EditText>(R.id.new_todo_edit_text).setText("After rotation")
      findViewById<View>(R.id.new_todo_create_button).performClick()
    }
    val survey = (fragments.findFragmentByTag("NPSSurveyDialogFragment") as DialogFragment).requireView()
    assertEquals("How likely?", survey.findViewById<TextView>(R.id.how_likely_text).text.toString())
    survey.findViewById<View>(R.id.submit_button).performClick()
    settle()
    val day = HabitDayFS.getHabitDayReference(habit.id, DateEtil.todayYearMonthDay).get().also { settle() }.result
    assertEquals("Pencil", day.toObject(HabitDayFS::class.java)!!.noteText)
    assertEquals(listOf("After rotation"), todos().map { it.todoText })
    // The key is the survey user's address with '.' replaced by '_', since Realtime Database keys
    // cannot contain dots.
    val results = FirebaseDatabase.getInstance().getReference("survey_results/rot@mail_test").get().also { settle() }.result
    // Submitting without picking a score stores -1.
    assertEquals(-1L, results.value)
  }

  @Test fun j18WithoutCameraPermissionTheNoteDialogAsksForIt() {
    val (activity, _) = openNoteDialog()
    // Without the camera permission, opening the note dialog asks for exactly that permission.
    assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions)
  }
}
