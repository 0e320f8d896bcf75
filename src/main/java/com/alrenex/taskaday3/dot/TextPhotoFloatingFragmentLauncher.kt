/*
 * Opens the text and photo floating fragment for one habit day, passing along the habit color, the
 * day and habit ids and the dot listener given at construction. The fragment is shown through the
 * supplied FragmentManager under its TAG.
 */
package com.alrenex.taskaday3.dot

import android.view.View
import androidx.fragment.app.FragmentManager
import com.alrenex.taskaday3.HabitDotViewHolder
import com.alrenex.taskaday3.HabitTextPhotoFloatingFragment

class TextPhotoFloatingFragmentLauncher(private val fragmentManager: FragmentManager,
                                        private val listener: HabitDotViewHolder.HabitDotListener) {

  fun launchTextPhotoFloatingFragment(anchorView: View, habitColor: Int, habitDayId: String, habitId: String) {
    val habitTextPhotoFloatingFragment = HabitTextPhotoFloatingFragment.newInstance(
        null, listener, habitColor, habitDayId, habitId)
    habitTextPhotoFloatingFragment.show(fragmentManager, HabitTextPhotoFloatingFragment.TAG)
  }
}
