/*
 * Finds the nine views of new_habit_fragment under a FrameLayout root and exposes them as final
 * fields: a background view, the colour picker list, the name input and submit button, and the
 * suggestion section with its title strip and pager. bind checks the ids in field order and stops
 * at the first one absent, throwing with that id's resource name. inflate only inflates, and
 * optionally attaches, before calling bind.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

/**
 * Binds new_habit_fragment.
 */
public final class NewHabitFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view class under black_background is accepted.
   */
  @NonNull
  public final View blackBackground;

  @NonNull
  public final RecyclerView colorPickerRecyclerView;

  @NonNull
  public final LinearLayout habitSuggestionsSection;

  @NonNull
  public final LinearLayout mainDialogContainer;

  @NonNull
  public final FontEditText newHabitNameInput;

  @NonNull
  public final FontTextView newHabitSubmitButton;

  @NonNull
  public final LinearLayout suggestionCategoryTitleContainer;

  @NonNull
  public final HorizontalScrollView suggestionCategoryTitleScrollView;

  @NonNull
  public final ViewPager2 suggestionsViewPager;

  /**
   * Reached only from bind, which passes every argument non-null.
   */
  private NewHabitFragmentBinding(@NonNull FrameLayout rootView, @NonNull View blackBackground,
      @NonNull RecyclerView colorPickerRecyclerView, @NonNull LinearLayout habitSuggestionsSection,
      @NonNull LinearLayout mainDialogContainer, @NonNull FontEditText newHabitNameInput,
      @NonNull FontTextView newHabitSubmitButton,
      @NonNull LinearLayout suggestionCategoryTitleContainer,
      @NonNull HorizontalScrollView suggestionCategoryTitleScrollView,
      @NonNull ViewPager2 suggestionsViewPager) {
    this.rootView = rootView;
    this.blackBackground = blackBackground;
    this.colorPickerRecyclerView = colorPickerRecyclerView;
    this.habitSuggestionsSection = habitSuggestionsSection;
    this.mainDialogContainer = mainDialogContainer;
    this.newHabitNameInput = newHabitNameInput;
    this.newHabitSubmitButton = newHabitSubmitButton;
    this.suggestionCategoryTitleContainer = suggestionCategoryTitleContainer;
    this.suggestionCategoryTitleScrollView = suggestionCategoryTitleScrollView;
    this.suggestionsViewPager = suggestionsViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHabitFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHabitFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets layout params from it. Attaching is done
    // separately so that the inflated root, not the parent, comes back.
    View root = inflater.inflate(R.layout.new_habit_fragment, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHabitFragmentBinding bind(@NonNull View rootView) {
    // Written before each lookup, so when a break leaves the block it still holds the id that
    // failed.
    int id;
    // A labelled block stands in for nested ifs: each missing view breaks out, and only a full set
    // reaches the return.
    missingId: {
      id = R.id.black_background;
      // Lookups descend from rootView. With nine ids, the first absent one in this order is the
      // one reported, even if later ones are absent too.
      View blackBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackBackground == null) {
        break missingId;
      }

      id = R.id.color_picker_recycler_view;
      RecyclerView colorPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.habit_suggestions_section;
      LinearLayout habitSuggestionsSection = ViewBindings.findChildViewById(rootView, id);
      if (habitSuggestionsSection == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      LinearLayout mainDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      id = R.id.new_habit_name_input;
      FontEditText newHabitNameInput = ViewBindings.findChildViewById(rootView, id);
      if (newHabitNameInput == null) {
        break missingId;
      }

      id = R.id.new_habit_submit_button;
      FontTextView newHabitSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (newHabitSubmitButton == null) {
        break missingId;
      }

      id = R.id.suggestion_category_title_container;
      LinearLayout suggestionCategoryTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionCategoryTitleContainer == null) {
        break missingId;
      }

      id = R.id.suggestion_category_title_scroll_view;
      HorizontalScrollView suggestionCategoryTitleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionCategoryTitleScrollView == null) {
        break missingId;
      }

      id = R.id.suggestions_view_pager;
      // Last check; reaching the line below means all nine views are non-null.
      ViewPager2 suggestionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsViewPager == null) {
        break missingId;
      }

      // The cast to FrameLayout is not checked earlier; a root of another class throws
      // ClassCastException here.
      return new NewHabitFragmentBinding((FrameLayout) rootView, blackBackground,
          colorPickerRecyclerView, habitSuggestionsSection, mainDialogContainer, newHabitNameInput,
          newHabitSubmitButton, suggestionCategoryTitleContainer, suggestionCategoryTitleScrollView,
          suggestionsViewPager);
    }
    // For example, a layout lacking new_habit_name_input reports its full resource name, such as
    // com.alrenex.taskaday3:id/new_habit_name_input.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
