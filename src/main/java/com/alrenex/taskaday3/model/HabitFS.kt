/*
 * Models one habit stored as a document in the Firestore "habit" collection, whose document name
 * equals the id field. The companion creates and saves new habits, finds a user's habits through
 * the userEmail field and moves them to a new owner. Instance methods change the local object
 * first and then send a merge, single-field update or delete without waiting, logging the outcome
 * through Timber or CrashUtil. If a write fails, the local state can therefore differ from the
 * stored one.
 */
package com.alrenex.taskaday3.model

import android.text.TextUtils
import com.alrenex.etils.etil.ColorEtil
import com.alrenex.taskaday3.util.AuthUtil
import com.alrenex.taskaday3.util.CrashUtil
import com.alrenex.taskaday3.util.DateUtil
import com.alrenex.taskaday3.util.FirestoreUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import java.util.Random
import timber.log.Timber

/**
 * represents a HabitFS stored in Firestore
 */
class HabitFS {
  var habitColor: Int = 0
  var totalHabitCount: Float = 0.0f
  var reminderHourOfDayMinutesList: MutableList<String> = ArrayList()
  lateinit var id: String
  lateinit var userEmail: String // TODO: change field from userEmail to userId
  lateinit var habitName: String
  var randomInt: Int = 0
  var createdAtMillis: Long = 0

  /**
   * Firestore's toObject, used in migrateData, needs this no-argument constructor to build a habit
   * from a snapshot.
   */
  constructor()

  constructor(habitName: String, emojiCode: String) {
    // The id is fixed before any write, so later calls all address the same document.
    this.id = FirestoreUtil.generateId(habitCollection)
    this.userEmail = AuthUtil.getUUID()
    this.habitName = habitName
    if (!TextUtils.isEmpty(emojiCode)) {
    }
    // Zero marks "not yet set" in getOrGenerateRandomInt, so a draw of exactly 0 would later be
    // replaced there.
    this.randomInt = Random().nextInt()
    this.createdAtMillis = System.currentTimeMillis()
  }


  @Exclude
  fun saveOnFirestore(onSuccessRunnable: Runnable?) {
    // Merge keeps stored fields this object does not write, while fields it holds overwrite the
    // stored ones.
    habitCollection.document(id).set(this, SetOptions.merge())
        .addOnSuccessListener {
          Timber.d("Successfully saved habit $id $habitName")
          onSuccessRunnable?.run()
        }.addOnFailureListener {
          CrashUtil.log("Failed to save habit with id: $id")
        }
  }

  @Exclude
  fun getDarkenedHabitColor(): Int {
    // The colour is derived again on each call from habitColor, in two ColorEtil passes with 0.85
    // and then 0.8, and is never stored.
    val firstDarkenedHabitColor = ColorEtil.applyValueMultiplier(habitColor, 0.85f)
    return ColorEtil.applySaturationMultiplier(firstDarkenedHabitColor, 0.8f)
  }

  @Exclude
  fun addNewReminderLocallyAndFirestore(hourOfDay: Int, minute: Int) {
    val reminderAlreadyExists = doesReminderAlreadyExist(hourOfDay, minute)
    if (reminderAlreadyExists) {
      return
    }
    // The list is changed locally before the write, so a failed update leaves the new entry in
    // memory only.
    reminderHourOfDayMinutesList.add(DateUtil.getReminderHourOfDayMinuteString(hourOfDay, minute))
    // Firestore update replaces the whole stored list with this one and fails if the document does
    // not exist.
    habitCollection.document(id).update(FIELD_REMINDER_HOUR_OF_DAY_MINUTES_LIST, reminderHourOfDayMinutesList)
        .addOnCompleteListener { task ->
          if (CrashUtil.didHandleFirestoreException(task.exception)) {
            return@addOnCompleteListener
          }
          Timber.d("Successfully added reminder for hourOfDay: %s minute: %s", hourOfDay, minute)
        }
  }

  @Exclude
  private fun doesReminderAlreadyExist(hourOfDay: Int, minute: Int): Boolean {
    // Entries are matched by their formatted string, so an empty list gives false and the same
    // hour and minute is never added twice.
    for (existingReminderHourOfDayMinuteString in reminderHourOfDayMinutesList) {
      val reminderHourOfDayMinuteString = DateUtil.getReminderHourOfDayMinuteString(hourOfDay, minute)
      if (existingReminderHourOfDayMinuteString == reminderHourOfDayMinuteString) {
        return true
      }
    }
    return false
  }
  @Exclude
  fun getOrGenerateRandomInt(): Int {
    // A document stored without this field loads with 0, so such a habit gets a value the first
    // time it is read here.
    if (randomInt == 0) {
      Timber.d("Random int was 0")
      randomInt = Random().nextInt()
      habitCollection.document(id)
          .update(FIELD_RANDOM_INT, randomInt)
          .addOnCompleteListener { task ->
            if (CrashUtil.didHandleFirestoreException(task.exception)) {
              return@addOnCompleteListener
            }
            Timber.d("Successfully updated random int for %s to %s", habitName, randomInt)
          }
    }
    // The new value returns at once, before the write to Firestore has finished.
    return randomInt
  }

  @Exclude
  fun deleteOnFirebase() {
    // Only the stored document is removed; this object stays usable in memory.
    habitCollection.document(id)
        .delete()
        .addOnCompleteListener { task ->
          if (CrashUtil.didHandleFirestoreException(task.exception)) {
            return@addOnCompleteListener
          }
          if (task.isSuccessful) {
            Timber.d("Successfully deleted the habit %s %s", habitName, id)
          }
        }
  }

  companion object {
    /**
     * These strings must equal the property names the mapper writes, or queries and updates
     * address fields that do not exist.
     */
    const val FIELD_HABIT_NAME = "habitName"
    const val FIELD_ID = "id"
    const val FIELD_USER_EMAIL = "userEmail"
    const val FIELD_TOTAL_HABIT_COUNT = "totalHabitCount"
    const val FIELD_RANDOM_INT = "randomInt"
    const val FIELD_REMINDER_HOUR_OF_DAY_MINUTES_LIST = "reminderHourOfDayMinutesList"
    const val FIELD_CREATED_AT_MILLIS = "createdAtMillis"

    private const val HABIT_COLLECTION = "habit"

    val habitCollection: CollectionReference
      @Exclude
      get() = FirebaseFirestore.getInstance().collection(HABIT_COLLECTION)

    @Exclude
    fun createNewHabitOnFirestore(habitName: String, habitColor: Int): HabitFS {
      val newHabitFS = HabitFS(habitName, "").also {
        it.habitColor = habitColor
      }
      // The habit returns before the save finishes, with no callback.
      newHabitFS.saveOnFirestore(null)
      return newHabitFS
    }

    @Exclude
    fun getHabitQuery(userEmail: String): Query {
      // The constructor stores AuthUtil.getUUID() in userEmail, so that is the value to pass here.
      return habitCollection.whereEqualTo(FIELD_USER_EMAIL, userEmail)
    }

    /**
     * To migrate the data of one account to another: every habit stored under [uuid]
     * is moved to [email], in its own document, so its id and its days stay with it.
     */
    @JvmStatic
    fun migrateData(uuid: String, email: String, onCompleteRunnable: Runnable) {
      // The runnable runs once, after every habit has moved, also when no habits match.
      getHabitQuery(uuid).get().addOnCompleteListener { task ->
        if (CrashUtil.didHandleFirestoreException(task.exception)) {
          return@addOnCompleteListener
        }
        if (task.isSuccessful) {
          val moves = ArrayList<Task<Void>>()
          for (documentSnapshot in task.result) {
            val habit = documentSnapshot.toObject(HabitFS::class.java)!!
            habit.userEmail = email
            // Set without merge rewrites the whole document under the same id, changing only its
            // owner.
            moves.add(habitCollection.document(habit.id).set(habit).addOnCompleteListener { task: Task<Void> ->
              if (CrashUtil.didHandleFirestoreException(task.exception)) {
                return@addOnCompleteListener
              }
              if (task.isSuccessful) {
                Timber.d("Successfully moved habit id %s (from %s to %s)", habit.id, uuid, email)
              }
            })
          }
          // whenAll completes once every move has finished, even if one failed, so the runnable
          // still runs.
          Tasks.whenAll(moves).addOnCompleteListener { onCompleteRunnable.run() }
        }
      }
    }

  }

}
