package com.alrenex.taskaday3

import android.content.Context
import com.alrenex.etils.etil.Etil
import com.alrenex.taskaday3.model.HabitFS
import com.alrenex.taskaday3.util.CrashUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import timber.log.Timber

object DeleteUtil {
  /**
   * In order to fully delete a Habit from Firestore, we need to do 2 things:
   *   1. Delete the Habit document
   *   2. Recursively delete the collection of HabitDays within the Habit subcollection.
   */
  fun callDeleteRecursiveFirebaseCloudFunction(context: Context, habit: HabitFS) {
    val data = HashMap<String, Any>()
    // The days live in their habit's sub-collection: habit "h2" gives "/habit/h2/habitDay".
    data["path"] = String.format("/habit/%s/habitDay", habit.id)

    FirebaseFunctions.getInstance()
        .getHttpsCallable("recursiveDelete")
        .call(data)
        .addOnCompleteListener(object : OnCompleteListener<HttpsCallableResult> {
          override fun onComplete(task: Task<HttpsCallableResult>) {
            // When CrashUtil reports that it handled the error, the habit document stays in place.
            if (CrashUtil.didHandleFirestoreException(task.exception)) {
              return
            }
            if (task.isSuccessful) {
              Etil.showToast(context, R.string.habit_deleted)
              Timber.d("Successfully deleted this habitDay collection within the habit subcollection!")
              // The habit document is deleted only after its habitDay subcollection delete
              // succeeds, so a failed call never orphans the days.
              habit.deleteOnFirebase()
            }
          }
        })
  }
}
