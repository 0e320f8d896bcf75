/*
 * Looks up six child views of a FrameLayout root by id and keeps them as final fields, so callers
 * reach them without searching. inflate inflates without attaching, adds the root to the parent
 * itself when asked, and then hands it to bind. bind either returns a complete binding or throws,
 * naming the first missing id.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds main_god_fragment.
 */
public final class MainGodFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final RecyclerView dayTitlesRecyclerView;

  @NonNull
  public final RecyclerView habitsRecyclerView;

  @NonNull
  public final FontTextView newHabitButton;

  @NonNull
  public final FontTextView noHabitsEmptyMessage;

  @NonNull
  public final HorizontalScrollView progressHorizontalScrollView;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private MainGodFragmentBinding(@NonNull FrameLayout rootView, @NonNull KonfettiView confettiView,
      @NonNull RecyclerView dayTitlesRecyclerView, @NonNull RecyclerView habitsRecyclerView,
      @NonNull FontTextView newHabitButton, @NonNull FontTextView noHabitsEmptyMessage,
      @NonNull HorizontalScrollView progressHorizontalScrollView) {
    this.rootView = rootView;
    this.confettiView = confettiView;
    this.dayTitlesRecyclerView = dayTitlesRecyclerView;
    this.habitsRecyclerView = habitsRecyclerView;
    this.newHabitButton = newHabitButton;
    this.noHabitsEmptyMessage = noHabitsEmptyMessage;
    this.progressHorizontalScrollView = progressHorizontalScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainGodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainGodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the root, not the parent, is returned; it is
    // added afterwards by hand. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main_god_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainGodFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup either assigns its view or breaks out of this labelled block; reaching the
    // return inside means all six were found.
    missingId: {
      id = R.id.confetti_view;
      // findChildViewById searches the root's descendants. The view's type comes from the variable
      // it is assigned to, so a view of another class throws ClassCastException.
      KonfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.day_titles_recycler_view;
      RecyclerView dayTitlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayTitlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.habits_recycler_view;
      RecyclerView habitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (habitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.new_habit_button;
      FontTextView newHabitButton = ViewBindings.findChildViewById(rootView, id);
      if (newHabitButton == null) {
        break missingId;
      }

      id = R.id.no_habits_empty_message;
      FontTextView noHabitsEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (noHabitsEmptyMessage == null) {
        break missingId;
      }

      id = R.id.progress_horizontal_scroll_view;
      HorizontalScrollView progressHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalScrollView == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new MainGodFragmentBinding((FrameLayout) rootView, confettiView, dayTitlesRecyclerView,
          habitsRecyclerView, newHabitButton, noHabitsEmptyMessage, progressHorizontalScrollView);
    }
    // Only reached by a break; getResourceName turns the id into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
