/*
 * Handles a tap on one habit dot, with three outcomes. With no stored day yet, it creates a
 * completed day in Firestore and fires confetti. A completed day opens the text and photo floating
 * fragment and stays as it is. An incomplete day is flipped, written back and animated. Confetti
 * is posted on the EventBus with the habit color and the dot's screen centre, so this controller
 * never draws it itself.
 */
package com.alrenex.taskaday3.dot

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.View
import com.alrenex.etils.etil.OnboardingEtil
import com.alrenex.etils.etil.VibrationEtil
import com.alrenex.taskaday3.Analytics
import com.alrenex.taskaday3.ConfettiEvent
import com.alrenex.taskaday3.HabitDotViewHolder
import com.alrenex.taskaday3.HabitDotsRecyclerAdapter
import com.alrenex.taskaday3.R
import com.alrenex.taskaday3.TaskadayApplication
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.AuthUtil
import org.greenrobot.eventbus.EventBus

class HabitDotController(private val c: Context,
                         private val textPhotoFloatingFragmentLauncher: TextPhotoFloatingFragmentLauncher) {

  private val resources: Resources = c.resources
  private val sharedPreferences: SharedPreferences = TaskadayApplication.sharedPreferences

  fun createOrUpdateHabitDay(adapterPosition: Int, habitDotViewHolder: HabitDotViewHolder) {
    OnboardingEtil.showOnce(c, sharedPreferences, "first_habit_dot",
        R.string.onboarding_first_habit_dot_title,
        R.string.onboarding_first_habit_dot_description)

    val uuid = AuthUtil.getUUID()

    // The date comes from the adapter position rather than from a stored day, so a dot with no day
    // behind it still gets created for the right date.
    val yearMonthDay = HabitDotsRecyclerAdapter.getYearMonthDayForPosition(adapterPosition)

    val habitDay = habitDotViewHolder.getHabitDay()
    val habit = habitDotViewHolder.habit
    // A null day means this dot has never been tapped, so there is nothing to flip and a new
    // completed day is written instead.
    if (habitDay == null) {
      // First time clicking the dot, create HabitDay
      Analytics.track("habit_dot_new_day_as_completed")
      HabitDayFS.createNewAsCompletedFirestore(uuid, habit.id, yearMonthDay)
      animateConfetti(habitDotViewHolder)
    } else {
      if (habitDay.isCompleted) {
        VibrationEtil.vibrate(c, 4)
        // Don't change the value or the position of the item
        val itemView = habitDotViewHolder.itemView
        // The day and habit ids are passed along so the fragment can attach text or a photo to
        // this exact day.
        textPhotoFloatingFragmentLauncher.launchTextPhotoFloatingFragment(
            itemView, habit.habitColor, habitDay.id, habit.id)
        Analytics.track("dot_text_photo_fragment_shown")
      } else {
        // Invert completed state
        habitDay.isCompleted = !habitDay.isCompleted
        HabitDayFS.updateIsCompletedInFirestore(uuid, habit.id, yearMonthDay, habitDay.isCompleted)

        if (habitDay.isCompleted) {
          habitDotViewHolder.animateDotCompleted()
          animateConfetti(habitDotViewHolder)
        } else {
          habitDotViewHolder.animateDotNotCompleted()
        }
      }
    }
  }

  private fun animateConfetti(habitDotViewHolder: HabitDotViewHolder) {
    VibrationEtil.vibrate(c, 8)
    val layout = habitDotViewHolder.itemView
    val location = intArrayOf(0, 0)
    // Fills the array with the view's top-left corner in screen coordinates, so the confetti lands
    // on the dot wherever the list is scrolled.
    layout.getLocationOnScreen(location)

    // Left edge plus half the width, e.g. left 100 and width 48 gives 124; likewise top plus half
    // the height.
    val centerX = location[0] + layout.width / 2f
    val centerY = location[1] + layout.height / 2f
    EventBus.getDefault().post(ConfettiEvent(habitDotViewHolder.habit.habitColor, centerX, centerY))
  }

}
