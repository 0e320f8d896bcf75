/*
 * Handles a notification action by marking one habit day as completed in Firestore. It reads the
 * habit id, name, day key and notification id from the intent, dismisses that notification, shows
 * a toast, then sets the day's completed flag. If the update fails because the day document does
 * not exist, it creates the day already marked completed instead. Nothing happens unless a user id
 * is present.
 */
package com.alrenex.taskaday3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.alrenex.etils.etil.Etil;
import com.alrenex.taskaday3.model.HabitDayFS;
import com.alrenex.taskaday3.util.AuthUtil;
import com.alrenex.taskaday3.util.CrashUtil;
import com.google.firebase.firestore.DocumentReference;

import timber.log.Timber;

/**
 * Handles the notification action that marks a habit day as completed.
 */
public class MarkTodayAsCompleteBroadcastReceiver extends BroadcastReceiver {

  public static final String EXTRA_YEAR_MONTH_DAY = "year_month_day";
  public static final String EXTRA_HABIT_ID = "habit_id";
  public static final String EXTRA_HABIT_NAME = "habit_name";
  public static final String EXTRA_NOTIFICATION_ID = "notification_id";

  @Override
  public void onReceive(Context context, Intent intent) {
    // This check comes first because the fallback creation in the listener below needs the user
    // id.
    if (TextUtils.isEmpty(AuthUtil.getUUID())) {
      CrashUtil.logAndShowToast("User was null when we got the notification action for marking habit day as completed.");
      return;
    }

    String habitId = intent.getStringExtra(EXTRA_HABIT_ID);
    String habitName = intent.getStringExtra(EXTRA_HABIT_NAME);
    String yearMonthDay = intent.getStringExtra(EXTRA_YEAR_MONTH_DAY);
    // -1 is the default when the extra is absent, and it means there is no notification to cancel.
    int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);

    Timber.d("mark today notification id %s", notificationId);
    if (notificationId != -1) {
      NotificationManagerCompat.from(context).cancel(notificationId);
    }

    // --- Update Day to be Completed ---

    Etil.showToast(context, context.getString(R.string.notification_action_has_been_marked_as_completed, habitName));
    final DocumentReference habitDayReference = HabitDayFS.getHabitDayReference(habitId, yearMonthDay);
    // The toast is shown before this write completes, so it appears even when the update later
    // fails. Failures are reported only through the listener's own toasts.
    habitDayReference.update(HabitDayFS.FIELD_IS_COMPLETED, true).addOnCompleteListener( (task) -> {
      Exception exception = task.getException();
      if (exception != null) {
        // A missing document is detected only by "NOT_FOUND" appearing in the cause's text. Any
        // other exception is reported, not retried.
        boolean documentNotFound = exception.getCause() != null &&
            exception.getCause().toString().contains("NOT_FOUND");
        if (documentNotFound) {
          HabitDayFS.createNewAsCompletedFirestore(AuthUtil.getUUID(), habitId, yearMonthDay);
        } else {
          CrashUtil.logAndShowToast("Marking habit day as completed failed: " + exception.getMessage());
        }
      } else if (task.isSuccessful()) {
        Timber.d("Successfully marked habit %s as completed for year month day %s", habitId, yearMonthDay);
      } else {
        CrashUtil.logAndShowToast("Marking habit day as completed was not successful!");
      }

    });
  }

}
