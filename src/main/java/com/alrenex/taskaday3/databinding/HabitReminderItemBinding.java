/*
 * Binds the habit_reminder_item layout, a LinearLayout row holding a reminder text and an icon.
 * Both inflate overloads end in bind, which must find both children before the private constructor
 * stores them.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

public final class HabitReminderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView habitReminderText;

  @NonNull
  public final ColorImageView reminderIcon;

  /**
   * Only bind calls this, after both lookups succeeded, so neither field is ever null.
   */
  private HabitReminderItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView habitReminderText, @NonNull ColorImageView reminderIcon) {
    this.rootView = rootView;
    this.habitReminderText = habitReminderText;
    this.reminderIcon = reminderIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the row with addView when asked; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_reminder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitReminderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      id = R.id.habit_reminder_text;
      FontTextView habitReminderText = ViewBindings.findChildViewById(rootView, id);
      if (habitReminderText == null) {
        break missingId;
      }

      // Checked after habit_reminder_text, so if both are missing only habit_reminder_text is
      // named in the exception.
      id = R.id.reminder_icon;
      ColorImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      // The cast requires the root of habit_reminder_item to be an android LinearLayout.
      return new HabitReminderItemBinding((LinearLayout) rootView, habitReminderText, reminderIcon);
    }
    // id still holds the failed lookup, and getResourceName turns it into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
