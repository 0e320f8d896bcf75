/*
 * Binds one habit row in a RecyclerView. It shows the habit name in the habit's color, and tapping
 * the name opens a floating menu to recolor, rename or delete the habit. It also sets up
 * horizontal lists of day dots and reminders, plus a button that opens a time picker to add a
 * reminder. onBind must run before anything else: it drops the old listener registration, stores
 * the habit, builds the dots adapter over a new empty day list, then passes that list and adapter
 * to HabitListener so the caller can fill them. Recolor and rename change the habit in place and
 * save it; deletion is left to HabitMenuListener.
 */
package com.alrenex.taskaday3

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.format.DateFormat
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrenex.etils.etil.DialogEtil
import com.alrenex.etils.etil.ViewEtil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.etils.etil.dpToPx
import com.alrenex.etils.etil.setOnVibrateClickListener
import com.alrenex.etils.eui.FloatingMenuFragmentEtil
import com.alrenex.taskaday3.databinding.HabitItemBinding
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.google.firebase.firestore.ListenerRegistration
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.util.ArrayList
import java.util.Calendar

/**
 * The holder is its own time-set listener, so a picked time is added to whichever habit is bound
 * when onTimeSet runs.
 */
class HabitViewHolder(
    private val fragmentManager: FragmentManager,
    private val binding: HabitItemBinding,
    private val userEmail: String,
    private val habitDotListener: HabitDotViewHolder.HabitDotListener,
    private val habitListener: HabitListener,
    private val habitMenuListener: HabitMenuListener
) : RecyclerView.ViewHolder(binding.root),
  TimePickerDialog.OnTimeSetListener {

  private val context = binding.root.context
  private val res = context.resources

  val habitNameContainer = binding.habitNameContainer
  val habitName = binding.habitName

  /**
   * Set only in onBind; any access before the first bind throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var habit: HabitFS
  private lateinit var habitDays: MutableList<HabitDayFS>
  /**
   * Removed and cleared by cleanup, which onBind calls first so a recycled holder drops the
   * previous habit's registration.
   */
  private var habitDayListenerRegistration: ListenerRegistration? = null
  private lateinit var habitDotsAdapter: HabitDotsRecyclerAdapter

  fun onBind(habit: HabitFS) {
    cleanup()
    this.habit = habit
    initHabit()
    initHabitDotsRecyclerView()
    initHabitRemindersRecyclerView()
    initNewReminderPlusButton()
    // Passes adapterPosition as read now, while the dots adapter reads it live through
    // habitIndexCallback.
    habitListener.onQueryHabitDays(habit, habitDays, habitDotsAdapter, adapterPosition)
  }

  private fun initHabit() {
    binding.habitName.text = habit.habitName
    binding.habitName.setTextColor(habit.habitColor)

    binding.habitName.setOnVibrateClickListener(8) {
      // Each tap builds a new menu anchored 4dp below the name.
      val floatingMenuFragment = FloatingMenuFragmentEtil.newInstance(
          anchorView = binding.habitName,
          anchorOffsetY = 4f.dpToPx)

      val menuItems = listOf(
          FloatingMenuFragmentEtil.ColorPickerMenuItem(
              customColors = context.resources.getIntArray(R.array.habit_menu_colors),
              initialSelectedColor = habit.habitColor,
              colorSelectedListener = colorSelectedListener),

          FloatingMenuFragmentEtil.TextMenuItem(
              titleResId = R.string.menu_fragment_rename,
              drawableResId = R.drawable.ic_edit_menu_fragment,
              clickListener = { view ->
                showRenameHabitDialog(floatingMenuFragment)
              }),

          FloatingMenuFragmentEtil.TextMenuItem(
              titleResId = R.string.menu_fragment_delete,
              drawableResId = R.drawable.ic_delete_menu_fragment,
              clickListener = { view ->
                habitMenuListener.onDeleteMenuItemSelected(habit)
              })
      )

      floatingMenuFragment.setFloatingMenuItems(menuItems)
      floatingMenuFragment.show(fragmentManager, FloatingMenuFragmentEtil.TAG)
    }

  }

  private fun showRenameHabitDialog(floatingMenuFragment: FloatingMenuFragmentEtil) {
    // The fragment's context is read before the dismiss below, because a detached fragment returns
    // a null context.
    DialogEtil.showCustomDialogWithInput(floatingMenuFragment.context,
        "Rename Habit",
        habit.habitName,
        habit.habitColor,
        habit.habitColor,
        object : DialogEtil.DialogEtilListener {
          override fun onCustomDialogInputSaved(updatedText: String) {
            habit.habitName = updatedText
            habit.saveOnFirestore(null)
          }
        })
    floatingMenuFragment.dismiss()
  }

  /**
   * Property initializers run in the constructor, so this is set before any bind, even though it
   * is declared after initHabit.
   */
  private val colorSelectedListener = (object : FloatingMenuFragmentEtil.ColorSelectedListener {
    override fun onColorSelected(selectedColor: Int) {
      habit.habitColor = selectedColor
      habit.saveOnFirestore(null)
    }
  })

  private fun initHabitDotsRecyclerView() {
    // Each bind gets a new list, so days from a previous habit never show. The adapter and
    // onQueryHabitDays share this same list object.
    habitDays = ArrayList()
    habitDotsAdapter = HabitDotsRecyclerAdapter(
        habitIndexCallback = { adapterPosition },
        listener = habitDotListener,
        userEmail = userEmail,
        habit = habit,
        habitDays = habitDays)

    binding.habitDotsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.habitDotsRecyclerView.adapter = habitDotsAdapter

    // Size the dots list so it exactly fits one cell per dot
    var layoutParams = binding.habitDotsRecyclerView.layoutParams
    // Width is cell size times the item count at bind time, for example 7 dots at 40px gives
    // 280px. Later count changes do not resize the list.
    layoutParams.width = res.getDimensionPixelSize(R.dimen.habit_dot_cell_size) * habitDotsAdapter.itemCount
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    binding.habitDotsRecyclerView.layoutParams = layoutParams

    // With no animator, dot updates redraw in place without change animations.
    binding.habitDotsRecyclerView.itemAnimator = null
  }

  private fun initHabitRemindersRecyclerView() {
    val habitReminderAdapter = HabitRemindersAdapter(fragmentManager, habit)
    binding.habitRemindersRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    binding.habitRemindersRecyclerView.adapter = habitReminderAdapter
  }

  private fun initNewReminderPlusButton() {
    val drawable = GradientDrawable()
    // The first matching state wins. A pressed button is also enabled, so the pressed entry must
    // come first or the darker color would never show.
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed), // Pressed
            intArrayOf(android.R.attr.state_enabled)  // Default
        ),
        intArrayOf(
            habit.getDarkenedHabitColor(), // Pressed
            habit.habitColor          // Default
        )
    )
    drawable.color = colorStateList
    binding.habitReminderPlusButton.background = drawable

    ViewEtil.expandTouchTarget(binding.habitReminderPlusButton, 10)
    binding.habitReminderPlusButton.setOnClickListener {
      val cal: Calendar = Calendar.getInstance()
      // The picker opens at the current time and uses the device's 12- or 24-hour setting.
      val timePickerDialog = TimePickerDialog.newInstance(
          /*listener =*/ this@HabitViewHolder,
          /*hourOfDay =*/ cal.get(Calendar.HOUR_OF_DAY),
          /*minute =*/ cal.get(Calendar.MINUTE),
          /*is24HourMode=*/ DateFormat.is24HourFormat(context)
      )
      timePickerDialog.version = TimePickerDialog.Version.VERSION_2
      timePickerDialog.accentColor = habit.habitColor
      timePickerDialog.show(fragmentManager, "TimePickerDialog")

      Analytics.track("new_habit_reminder")

      VibrationEtil.vibrate(context, 2)
      // The button grows to 1.2× with a 5° tilt over 180ms, then the end action returns it to rest
      // over 300ms.
      binding.habitReminderPlusButton.animate()
          .setDuration(180)
          .rotation(5f)
          .scaleX(1.2f)
          .scaleY(1.2f)
          .withEndAction {
            binding.habitReminderPlusButton.animate()
                .setDuration(300)
                .rotation(0f)
                .scaleX(1f)
                .scaleY(1f)
          }
    }
  }

  override fun onTimeSet(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
    // Seconds from the picker are ignored; only the hour and minute are stored.
    habit.addNewReminderLocallyAndFirestore(hourOfDay, minute)
  }

  fun cleanup() {
    // Repeated calls do nothing once the registration is null.
    habitDayListenerRegistration?.remove()
    habitDayListenerRegistration = null
  }

  interface HabitMenuListener {
    fun onDeleteMenuItemSelected(habit: HabitFS)
  }

  interface HabitListener {
    /**
     * The caller receives the same list the dots adapter reads, so days it adds appear once it
     * notifies that adapter.
     */
    fun onQueryHabitDays(habit: HabitFS, habitDays: MutableList<HabitDayFS>, habitDotsAdapter: RecyclerView.Adapter<HabitDotViewHolder>, adapterPosition: Int)
  }

  companion object {
    private const val DEBUG = false
  }

}
