/*
 * Wraps an inflated menu_color_picker_item and holds its background and stroke views as plain
 * Views. inflate() inflates the layout and passes the root to bind(). bind() finds the two
 * children by id and requires the root to be a platform FrameLayout; otherwise it throws, naming
 * the id that was missing.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;

/**
 * A view binding for the menu_color_picker_item layout resource.
 */
public final class MenuColorPickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View menuColorBackground;

  @NonNull
  public final View menuColorStroke;

  private MenuColorPickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull View menuColorBackground, @NonNull View menuColorStroke) {
    this.rootView = rootView;
    this.menuColorBackground = menuColorBackground;
    this.menuColorStroke = menuColorStroke;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; with attachToParent true it is added here,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_color_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuColorPickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_color_background;
      View menuColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuColorBackground == null) {
        break missingId;
      }

      id = R.id.menu_color_stroke;
      View menuColorStroke = ViewBindings.findChildViewById(rootView, id);
      if (menuColorStroke == null) {
        break missingId;
      }

      // Reached only when both lookups found a view.
      return new MenuColorPickerItemBinding((FrameLayout) rootView, menuColorBackground,
          menuColorStroke);
    }
    // getResourceName turns the id looked up last back into its resource name for the message, so
    // when only the stroke view is absent the message names menu_color_stroke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
