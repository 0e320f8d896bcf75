/*
 * Supplies the habit list from Firestore query results, building a HabitViewHolder for each habit
 * and binding it with that habit's model. Two width helpers line up the name column across rows.
 * Call getMaxHabitNameWidth first to find the widest name shown, then pass that value to
 * setHabitNameContainerWidth. Both helpers only reach view holders that the RecyclerView currently
 * has attached.
 */
package com.alrenex.taskaday3

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.alrenex.taskaday3.databinding.HabitItemBinding
import com.alrenex.taskaday3.model.HabitFS
import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions

class HabitRecyclerAdapter(
    private val recyclerView: RecyclerView,
    private val fragmentManager: FragmentManager,
    private val userEmail: String,
    private val habitDotListener: HabitDotViewHolder.HabitDotListener,
    private val habitListener: HabitViewHolder.HabitListener,
    private val habitMenuListener: HabitViewHolder.HabitMenuListener,
    recyclerViewOptions: FirestoreRecyclerOptions<HabitFS>
) : FirestoreRecyclerAdapter<HabitFS, HabitViewHolder>(recyclerViewOptions) {

  // TODO: See if onBindViewHolder(...) can help in any way with binding performance

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HabitViewHolder {
    return HabitViewHolder(
        fragmentManager,
        HabitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        userEmail,
        habitDotListener,
        habitListener,
        habitMenuListener
    )
  }

  override fun onBindViewHolder(holder: HabitViewHolder, position: Int, model: HabitFS) {
    holder.onBind(model)
  }

  // Widest habit name among the currently bound view holders
  fun getMaxHabitNameWidth(): Int {
    var maxWidth: Int = 0
    // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the safe
    // cast skips them. An empty list returns 0.
    for (i in 0 until itemCount) {
      val habitViewHolder : HabitViewHolder =
        recyclerView.findViewHolderForAdapterPosition(i) as? HabitViewHolder ?: continue
      val width: Int = habitViewHolder.habitName.width
      if (width > maxWidth) {
        maxWidth = width
      }
    }
    return maxWidth
  }

  /**
   * Every visible name container gets the same width. Reassigning layoutParams triggers a new
   * layout pass. Rows bound later keep their own width until this is called again.
   */
  fun setHabitNameContainerWidth(maxWidth: Int) {
    for (i in 0 until itemCount) {
      val habitViewHolder : HabitViewHolder =
        recyclerView.findViewHolderForAdapterPosition(i) as? HabitViewHolder ?: continue
      val layoutParams = habitViewHolder.habitNameContainer.layoutParams
      layoutParams.width = maxWidth
      habitViewHolder.habitNameContainer.layoutParams = layoutParams
    }
  }

}
