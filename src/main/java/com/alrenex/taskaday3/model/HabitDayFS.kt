/*
 * Stores one habit's completion record for a single day as a Firestore document and creates,
 * reads, updates and deletes it. Each day lives in a "habitDay" sub-collection under its habit's
 * document in HabitFS.habitCollection, keyed by the day string yearMonthDay. Every operation
 * builds its reference through getHabitDayCollection, so that path is the one place the layout is
 * defined. Writes are not awaited: callers get no result, success is only logged, and failures are
 * logged and shown as a toast.
 */
package com.alrenex.taskaday3.model

import com.alrenex.etils.etil.CrashEtil
import com.alrenex.etils.etil.FirebaseEtil
import com.alrenex.taskaday3.util.CrashUtil
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

class HabitDayFS {

  /**
   * With the no-arg constructor these stay unset until Firestore fills them from a stored
   * document, and reading one before then throws UninitializedPropertyAccessException.
   */
  lateinit var habitId: String
  lateinit var yearMonthDay: String
  lateinit var id: String
  var noteText: String = ""

  var isCompleted: Boolean = false

  constructor() // Default constructor for Firestore
  constructor(habitId: String, yearMonthDay: String, isCompleted: Boolean) {
    this.habitId = habitId
    this.yearMonthDay = yearMonthDay
    // The id equals the day key, so it matches the document id that getHabitDayReference builds,
    // and deleteOnFirebase can find the document again from this field alone.
    this.id = yearMonthDay
    this.isCompleted = isCompleted
  }

  fun deleteOnFirebase() {
    getHabitDayReference(habitId, id)
        .delete()
        .addOnCompleteListener { task ->
          val didHandleError = FirebaseEtil.handleFirestoreErrorTaskVoid(task,
              "Could not successfully delete the habit day")
          // On an error the helper has already reported it, so the success log below runs only
          // after a real delete.
          if (didHandleError) return@addOnCompleteListener
          Timber.d("Successfully deleted habitId: " + habitId)
        }
  }

  companion object {
    const val HABIT_DAY_COLLECTION = "habitDay"
    const val FIELD_ID = "id"
    const val FIELD_IS_COMPLETED = "isCompleted"
    const val FIELD_NOTE_TEXT = "noteText"
    const val FIELD_USER_EMAIL = "userEmail"

    fun getCollectionReference(habitId: String): CollectionReference {
      return getHabitDayCollection(habitId)
    }

    fun fetchHabitDay(
        habitId: String,
        habitDayId: String,
        onFetchCallback: ((habitDay: HabitDayFS) -> Unit)? = null,
    ) {
      getCollectionReference(habitId).document(habitDayId)
          .get()
          .addOnCompleteListener { task ->

            val didHandleError = FirebaseEtil.handleFirestoreErrorDocumentSnapshot(
                task,
                "Failed to fetch habit day $habitDayId for habit $habitId")
            if (didHandleError) return@addOnCompleteListener

            // A document that does not exist returns above (the check counts it as an error), so
            // toObject gives a day here.
            val habitDay: HabitDayFS = checkNotNull(task.result.toObject(HabitDayFS::class.java))
            // When no callback is passed, the fetched day is read and then dropped.
            onFetchCallback?.invoke(habitDay)
          }
    }

    @Exclude
    @JvmStatic
    fun updateIsCompletedInFirestore(userEmail: String, habitId: String, yearMonthDay: String, isCompleted: Boolean) {
      // Firestore's update only changes an existing document, so a day that was never created ends
      // in the failure listener. The set call in createNewAsCompletedFirestore creates the
      // document instead.
      getHabitDayReference(habitId, yearMonthDay)
          .update(FIELD_IS_COMPLETED, isCompleted)
          .addOnSuccessListener { Timber.d("Updated habitId: %s habitDayId: %s isCompleted: %s", habitId, yearMonthDay, isCompleted) }
          .addOnFailureListener { e ->
            Timber.e("Failed to update habit as completed userEmail: " + userEmail + " yearMonthDay: " + yearMonthDay + " habitId: " + habitId)
            CrashUtil.logAndShowToast("Failed to update habit as completed: " + e.message)
          }
    }

    @Exclude
    @JvmStatic
    fun getHabitDayReference(habitId: String, yearMonthDay: String): DocumentReference {
      return getHabitDayCollection(habitId).document(yearMonthDay)
    }

    @Exclude
    fun getHabitDayCollection(habitId: String): CollectionReference {
      return HabitFS.habitCollection.document(habitId).collection(HABIT_DAY_COLLECTION)
    }

    /**
     * Returns newly created habitDay and after creating it, will update Firebase further
     */
    @Exclude
    @JvmStatic
    fun createNewAsCompletedFirestore(userEmail: String, habitId: String, yearMonthDay: String): HabitDayFS {
      // The object is returned before the write finishes, so the caller holds it even if the write
      // later fails. set also replaces any stored day with the same key, which clears its noteText
      // back to "".
      val newHabitDay = HabitDayFS(habitId, yearMonthDay, isCompleted = true)
      getHabitDayReference(habitId, yearMonthDay)
          .set(newHabitDay)
          .addOnSuccessListener {
            Timber.d(
                "Created new HabitDay successfully habitId: %s yearMonthDay: %s isCompleted: true",
                habitId, yearMonthDay)
          }
          .addOnFailureListener { e ->
            Timber.e(
                "Failed to create habit day (userEmail: " + userEmail + " habitId: " + habitId + " yearMonthDay: " + yearMonthDay + ")")
            CrashUtil.logAndShowToast("Failed to create HabitDay: " + e.message)
          }
      return newHabitDay
    }

    /**
     * Days live in their habit's sub-collection, and HabitFS.migrateData moves each habit in place
     * under its own id, so the days go with it and nothing is copied here.
     */
    @JvmStatic
    fun migrateData(uuid: String, email: String, onCompleteRunnable: Runnable) {
      onCompleteRunnable.run()
    }

    fun deleteAllHabitDays(habitId: String) {
      // If the read fails, a toast is shown and nothing is deleted. An empty sub-collection
      // deletes nothing. Otherwise each day is deleted with its own request, so one failure does
      // not stop the others.
      getHabitDayCollection(habitId).get()
          .addOnCompleteListener { task ->
            if (task.exception != null) {
              CrashEtil.logAndShowToast(task.exception?.message)
              return@addOnCompleteListener
            }
            val result = task.result
            for (documentSnapshot in result.documents) {
              val habitDayFS = documentSnapshot.toObject(HabitDayFS::class.java)
              // A snapshot that maps to null is skipped. Each day deletes itself using its stored
              // habitId and id fields.
              habitDayFS?.deleteOnFirebase()
            }
          }
    }
  }

}
