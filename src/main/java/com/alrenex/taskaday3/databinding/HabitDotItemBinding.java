/*
 * Inflates or wraps the habit_dot_item layout and keeps typed references to its root frame and six
 * child views, so callers reach them without repeated id lookups. Both inflate overloads end in
 * bind, which checks every required child before the private constructor runs, so a returned
 * binding never holds a missing view. The root is a plain android FrameLayout, while the photo
 * container and the day dot are Carbon FrameLayouts, which is why those fields spell out the
 * package.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.ConstraintLayout;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

public final class HabitDotItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a FrameLayout instead of the
   * plain View that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dotBadgeBackground;

  /**
   * If the layout declares another class for dot_photo_container, the typed assignment in bind
   * fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final carbon.widget.FrameLayout dotPhotoContainer;

  @NonNull
  public final ColorImageView dotPhotoIcon;

  @NonNull
  public final FontTextView dotText;

  @NonNull
  public final ConstraintLayout dotTextContainer;

  @NonNull
  public final carbon.widget.FrameLayout habitDayDot;

  private HabitDotItemBinding(@NonNull FrameLayout rootView, @NonNull View dotBadgeBackground,
      @NonNull carbon.widget.FrameLayout dotPhotoContainer, @NonNull ColorImageView dotPhotoIcon,
      @NonNull FontTextView dotText, @NonNull ConstraintLayout dotTextContainer,
      @NonNull carbon.widget.FrameLayout habitDayDot) {
    this.rootView = rootView;
    this.dotBadgeBackground = dotBadgeBackground;
    this.dotPhotoContainer = dotPhotoContainer;
    this.dotPhotoIcon = dotPhotoIcon;
    this.dotText = dotText;
    this.dotTextContainer = dotTextContainer;
    this.habitDayDot = habitDayDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitDotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the parent only supplies layout
   * params and addView does the attaching; passing true with a null parent fails at that addView.
   */
  @NonNull
  public static HabitDotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.habit_dot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitDotItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      id = R.id.dot_badge_background;
      View dotBadgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (dotBadgeBackground == null) {
        break missingId;
      }

      id = R.id.dot_photo_container;
      carbon.widget.FrameLayout dotPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotPhotoContainer == null) {
        break missingId;
      }

      id = R.id.dot_photo_icon;
      ColorImageView dotPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotPhotoIcon == null) {
        break missingId;
      }

      id = R.id.dot_text;
      FontTextView dotText = ViewBindings.findChildViewById(rootView, id);
      if (dotText == null) {
        break missingId;
      }

      id = R.id.dot_text_container;
      ConstraintLayout dotTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotTextContainer == null) {
        break missingId;
      }

      id = R.id.habit_day_dot;
      carbon.widget.FrameLayout habitDayDot = ViewBindings.findChildViewById(rootView, id);
      if (habitDayDot == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view; the cast fails if the root is not an
      // android FrameLayout.
      return new HabitDotItemBinding((FrameLayout) rootView, dotBadgeBackground, dotPhotoContainer,
          dotPhotoIcon, dotText, dotTextContainer, habitDayDot);
    }
    // Here id holds the first lookup that failed: a layout lacking both dot_text and habit_day_dot
    // yields a name ending in id/dot_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
