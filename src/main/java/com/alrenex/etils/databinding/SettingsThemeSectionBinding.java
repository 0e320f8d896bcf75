/*
 * Binds the settings_theme_section layout, whose root is a Carbon LinearLayout, to typed fields
 * for the theme option views, the checkmark and the options container. inflate inflates the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up five
 * children by ID in order and throws NullPointerException naming the first one that is missing.
 * The settingsContainer field is not looked up; it is the root view itself.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.LinearLayout;
import carbon.widget.RelativeLayout;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.ColorImageView;

/**
 * A view binding for the settings_theme_section layout resource.
 */
public final class SettingsThemeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dayThemeCircleOption;

  @NonNull
  public final View duskThemeCircleOption;

  @NonNull
  public final View nightThemeCircleOption;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final ColorImageView settingsThemeCheckmark;

  @NonNull
  public final RelativeLayout themeOptionsContainer;

  private SettingsThemeSectionBinding(@NonNull LinearLayout rootView,
      @NonNull View dayThemeCircleOption, @NonNull View duskThemeCircleOption,
      @NonNull View nightThemeCircleOption, @NonNull LinearLayout settingsContainer,
      @NonNull ColorImageView settingsThemeCheckmark,
      @NonNull RelativeLayout themeOptionsContainer) {
    this.rootView = rootView;
    this.dayThemeCircleOption = dayThemeCircleOption;
    this.duskThemeCircleOption = duskThemeCircleOption;
    this.nightThemeCircleOption = nightThemeCircleOption;
    this.settingsContainer = settingsContainer;
    this.settingsThemeCheckmark = settingsThemeCheckmark;
    this.themeOptionsContainer = themeOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsThemeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsThemeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root rather than the parent, then
    // adds the root by hand; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_theme_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsThemeSectionBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, so the code after the labeled block can name
    // whichever view was not found.
    int id;
    missingId: {
      id = R.id.day_theme_circle_option;
      View dayThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (dayThemeCircleOption == null) {
        break missingId;
      }

      id = R.id.dusk_theme_circle_option;
      View duskThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (duskThemeCircleOption == null) {
        break missingId;
      }

      id = R.id.night_theme_circle_option;
      View nightThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (nightThemeCircleOption == null) {
        break missingId;
      }

      // The root view itself is the settings container
      LinearLayout settingsContainer = (LinearLayout) rootView;

      // Because settingsContainer comes from the root rather than a lookup, it can never be the
      // missing view, and id still holds the night option's ID until this line changes it.
      id = R.id.settings_theme_checkmark;
      ColorImageView settingsThemeCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeCheckmark == null) {
        break missingId;
      }

      id = R.id.theme_options_container;
      RelativeLayout themeOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeOptionsContainer == null) {
        break missingId;
      }

      // settingsContainer and getRoot() return the same object, so changes made through either one
      // act on a single view.
      return new SettingsThemeSectionBinding((LinearLayout) rootView, dayThemeCircleOption,
          duskThemeCircleOption, nightThemeCircleOption, settingsContainer, settingsThemeCheckmark,
          themeOptionsContainer);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
