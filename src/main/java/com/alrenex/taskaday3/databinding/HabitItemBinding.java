/*
 * Binds the habit_item layout: a LinearLayout root holding the habit name, its container, a
 * reminder plus button and two RecyclerViews, one for dots and one for reminders. Both inflate
 * overloads go through bind, which resolves all five children before building the binding, so
 * every public field is set once and is never null afterwards. The plus button is a Carbon
 * FrameLayout through the import, while the name container and the root are android LinearLayouts.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

public final class HabitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout holds two RecyclerViews; the binding sets no adapter or layout manager on either of
   * them.
   */
  @NonNull
  public final RecyclerView habitDotsRecyclerView;

  @NonNull
  public final FontTextView habitName;

  @NonNull
  public final LinearLayout habitNameContainer;

  /**
   * Typed as carbon.widget.FrameLayout through the import, so the layout must declare that class
   * for this id.
   */
  @NonNull
  public final FrameLayout habitReminderPlusButton;

  @NonNull
  public final RecyclerView habitRemindersRecyclerView;

  private HabitItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView habitDotsRecyclerView, @NonNull FontTextView habitName,
      @NonNull LinearLayout habitNameContainer, @NonNull FrameLayout habitReminderPlusButton,
      @NonNull RecyclerView habitRemindersRecyclerView) {
    this.rootView = rootView;
    this.habitDotsRecyclerView = habitDotsRecyclerView;
    this.habitName = habitName;
    this.habitNameContainer = habitNameContainer;
    this.habitReminderPlusButton = habitReminderPlusButton;
    this.habitRemindersRecyclerView = habitRemindersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      // Lookups follow field order, so when both RecyclerViews are missing the error names
      // habit_dots_recycler_view.
      id = R.id.habit_dots_recycler_view;
      RecyclerView habitDotsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (habitDotsRecyclerView == null) {
        break missingId;
      }

      id = R.id.habit_name;
      FontTextView habitName = ViewBindings.findChildViewById(rootView, id);
      if (habitName == null) {
        break missingId;
      }

      id = R.id.habit_name_container;
      LinearLayout habitNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (habitNameContainer == null) {
        break missingId;
      }

      id = R.id.habit_reminder_plus_button;
      FrameLayout habitReminderPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (habitReminderPlusButton == null) {
        break missingId;
      }

      id = R.id.habit_reminders_recycler_view;
      RecyclerView habitRemindersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (habitRemindersRecyclerView == null) {
        break missingId;
      }

      // Only reached when all five children exist; the root must be an android LinearLayout for
      // the cast.
      return new HabitItemBinding((LinearLayout) rootView, habitDotsRecyclerView, habitName,
          habitNameContainer, habitReminderPlusButton, habitRemindersRecyclerView);
    }
    // Turns the int id back into a readable name of the form package:id/habit_name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
