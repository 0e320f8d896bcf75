package com.alrenex.taskaday3;

import com.alrenex.taskaday3.model.HabitDayFS;
import com.alrenex.taskaday3.model.HabitFS;
import com.alrenex.taskaday3.model.User;
import com.alrenex.taskaday3.util.AuthUtil;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Moves a user's data from the id stored under "user_id" to the signed-in email.
 */
public class UserMigration {
  /** NOTE: Option to optimize this code by batching the writes together. */
  public static void copyDataFromGeneratedUUIDToEmail(Runnable doTheRestOfThisStuff) {
    final String uuid = TaskadayApplication.getSharedPreferencesString(PreferenceConstants.UUID);
    final String userEmail = AuthUtil.getUserEmail();

    new User(FirebaseAuth.getInstance().getCurrentUser()).saveUserToFirestore(null);
    // Migrate habits first, then habit days, then run the callback
    HabitFS.migrateData(uuid, userEmail, () -> {
      HabitDayFS.migrateData(uuid, userEmail, () -> {
        // Clear the legacy user_id SharedPreferences value once its data has moved, so a migration
        // that fails or is cut short keeps the id to move from.
        TaskadayApplication.setSharedPreferencesString(PreferenceConstants.UUID, "");
        doTheRestOfThisStuff.run();
      });
    });

  }
}
