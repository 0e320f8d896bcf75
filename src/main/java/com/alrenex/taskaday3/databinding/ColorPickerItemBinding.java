/*
 * Wraps one color picker item layout, a FrameLayout root holding a color circle and a plain View
 * used as its button, and hands out typed references to them. inflate builds the view tree and
 * defers to bind, which rejects a tree missing either child.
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

import com.alrenex.taskaday3.R;

public final class ColorPickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout colorCircle;

  @NonNull
  public final View colorCircleButton;

  private ColorPickerItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout colorCircle,
      @NonNull View colorCircleButton) {
    this.rootView = rootView;
    this.colorCircle = colorCircle;
    this.colorCircleButton = colorCircleButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attaching happens separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.color_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_circle;
      FrameLayout colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.color_circle_button;
      View colorCircleButton = ViewBindings.findChildViewById(rootView, id);
      if (colorCircleButton == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even after both children
      // were found.
      return new ColorPickerItemBinding((FrameLayout) rootView, colorCircle, colorCircleButton);
    }
    // Reached only by a break; getResourceName turns id back into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
