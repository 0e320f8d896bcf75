/*
 * Binds users_item: a LinearLayout root holding a HorizontalScrollView for the user's habits and a
 * FontTextView for the name. Both inflate variants inflate detached, add the root to parent only
 * when asked, and hand it to bind. bind looks up the scroll view first and the name second. The
 * first view that is missing ends the lookups and its id is named in the NullPointerException, so
 * if both are absent only users_habits_hscroll is reported.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

/**
 * Binds users_item.
 */
public final class UsersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView usersHabitsHscroll;

  @NonNull
  public final FontTextView usersName;

  private UsersItemBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView usersHabitsHscroll, @NonNull FontTextView usersName) {
    this.rootView = rootView;
    this.usersHabitsHscroll = usersHabitsHscroll;
    this.usersName = usersName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.users_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.users_habits_hscroll;
      HorizontalScrollView usersHabitsHscroll = ViewBindings.findChildViewById(rootView, id);
      if (usersHabitsHscroll == null) {
        break missingId;
      }

      id = R.id.users_name;
      FontTextView usersName = ViewBindings.findChildViewById(rootView, id);
      if (usersName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root class.
      return new UsersItemBinding((LinearLayout) rootView, usersHabitsHscroll, usersName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
