/*
 * Keeps a caller-owned list of habit days in step with Firestore through a live snapshot listener.
 * Each added, modified or removed document is applied to the list, and the adapter is told to
 * redraw. Reminders are then rescheduled from the full snapshot. The listener registration is kept
 * so that cleanup() can detach it once the screen is done.
 */
package com.alrenex.taskaday3.dot

import androidx.recyclerview.widget.RecyclerView
import com.alrenex.etils.etil.FirebaseEtil
import com.alrenex.taskaday3.HabitDotViewHolder
import com.alrenex.taskaday3.HabitReminderHelper
import com.alrenex.taskaday3.model.HabitDayFS
import com.alrenex.taskaday3.model.HabitFS
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class HabitDotRepository(private val habitReminderHelper: HabitReminderHelper) {

  /**
   * Null until queryHabitDots runs; kept only so cleanup() can stop the listener.
   */
  private var habitDayListenerRegistration: ListenerRegistration? = null

  fun queryHabitDots(habit: HabitFS,
                     habitDays: MutableList<HabitDayFS>,
                     habitDotsAdapter: RecyclerView.Adapter<HabitDotViewHolder>,
                     adapterPosition: Int) {

    // The descending id order shapes the snapshot handed to reminders, while ADDED simply appends
    // to the list in the order the changes arrive.
    habitDayListenerRegistration = HabitDayFS.getHabitDayCollection(habit.id)
        .orderBy(HabitDayFS.FIELD_ID, Query.Direction.DESCENDING)
        .addSnapshotListener { querySnapshot, e ->

          val hasError = FirebaseEtil.handleFirebaseFirestoreException(e,
              "Failed to query for habit days")
          // On an error the list, adapter and reminders are all left as they were.
          if (hasError) return@addSnapshotListener

          // A null snapshot leaves the list and reminders untouched. An empty one still carries the
          // removal of the last day.
          if (querySnapshot != null) {
            // The first snapshot reports every existing document as ADDED, so the list passed in
            // should start empty or it will hold duplicates.
            for (documentChange in querySnapshot.documentChanges) {
              when (documentChange.type) {
                DocumentChange.Type.ADDED -> {
                  val newHabitDay = documentChange.document.toObject(HabitDayFS::class.java)
                  habitDays.add(newHabitDay)
                  habitDotsAdapter.notifyDataSetChanged()
                }

                DocumentChange.Type.MODIFIED -> {
                  val modifiedHabitDay = documentChange.document.toObject(HabitDayFS::class.java)
                  // Matches by id rather than by object equality; a modified day whose id is not
                  // in the list is dropped.
                  var foundIndex: Int? = null
                  for (habitDay in habitDays) {
                    if (habitDay.id == modifiedHabitDay.id) {
                      foundIndex = habitDays.indexOf(habitDay)
                    }
                  }
                  if (foundIndex != null) {
                    val found = habitDays[foundIndex]
                    // Removing and then inserting at the same index keeps the day in place, e.g. a
                    // change at index 2 stays at index 2.
                    habitDays.remove(found)
                    habitDays.add(foundIndex, modifiedHabitDay)
                    habitDotsAdapter.notifyDataSetChanged()
                  }
                }

                DocumentChange.Type.REMOVED -> {
                  val removedHabitDay = documentChange.document.toObject(HabitDayFS::class.java)
                  var foundIndex: Int? = null
                  for (habitDay in habitDays) {
                    if (habitDay.id == removedHabitDay.id) {
                      foundIndex = habitDays.indexOf(habitDay)
                    }
                  }
                  if (foundIndex != null) {
                    habitDays.removeAt(foundIndex)
                    habitDotsAdapter.notifyDataSetChanged()
                  }
                }
              }
            }

            // Reminders are built from the whole snapshot, not from the local list, and the
            // adapter position is passed through unchanged.
            val newHabitDays = querySnapshot.toObjects(HabitDayFS::class.java)
            habitReminderHelper.scheduleReminders(habit, newHabitDays, adapterPosition)
          }
        }
  }

  fun cleanup() {
    // Does nothing if no query has run yet.
    habitDayListenerRegistration?.remove()
  }
}
