/*
 * Lists a habit's reminder times, with one row for each string in the habit's reminder list. Every
 * holder it creates gets the fragment manager and the habit itself, and each row is bound to one
 * string by its position.
 */
package com.alrenex.taskaday3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrenex.taskaday3.databinding.HabitReminderItemBinding;
import com.alrenex.taskaday3.model.HabitFS;

import java.util.List;

class HabitRemindersAdapter extends RecyclerView.Adapter<HabitReminderViewHolder> {

  private FragmentManager mFragmentManager;
  private List<String> mHourDayMinuteStrings;
  private HabitFS mHabit;

  public HabitRemindersAdapter(FragmentManager fragmentManager, HabitFS habit) {
    mFragmentManager = fragmentManager;
    // The list is read once here. getItemCount and onBindViewHolder both use this same reference,
    // so its size at each call decides how many rows appear.
    mHourDayMinuteStrings = habit.getReminderHourOfDayMinutesList();
    mHabit = habit;
  }

  @NonNull
  @Override
  public HabitReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    return new HabitReminderViewHolder(mFragmentManager, mHabit, HabitReminderItemBinding.inflate(layoutInflater, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull HabitReminderViewHolder holder, int position) {
    holder.bindHourDayMinuteString(mHourDayMinuteStrings.get(position));
  }

  @Override
  public int getItemCount() {
    return mHourDayMinuteStrings.size();
  }

}
