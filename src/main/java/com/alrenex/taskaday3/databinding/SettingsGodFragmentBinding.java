/*
 * Holds typed references to the views of settings_god_fragment, whose root is a ScrollView.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or call bind on a view tree already inflated. bind looks up thirteen child views by id in
 * a fixed order and passes them, with the root, to the private constructor, so every public field
 * is set once and is non-null from then on. If any id is absent, bind throws naming the first id
 * it could not find, and no binding object is made.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;
import com.google.android.gms.common.SignInButton;

/**
 * Binds settings_god_fragment.
 */
public final class SettingsGodFragmentBinding implements ViewBinding {
  /**
   * The inflated layout root. It is private and reached only through getRoot, which returns it as
   * a ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View dayThemeCircleOption;

  @NonNull
  public final View duskThemeCircleOption;

  @NonNull
  public final LinearLayout habitDotThemeContainer;

  @NonNull
  public final LinearLayout loggedInUserSection;

  @NonNull
  public final FontTextView logoutButton;

  @NonNull
  public final View nightThemeCircleOption;

  @NonNull
  public final FontTextView reportAProblem;

  @NonNull
  public final FontTextView reviewTheApp;

  @NonNull
  public final View settingsThemeCheckmark;

  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final LinearLayout signInContainer;

  @NonNull
  public final FontTextView userEmail;

  @NonNull
  public final ImageView userProfilePicture;

  /**
   * Private, so a binding can only come from bind, which has already checked that each argument
   * was found in the tree.
   */
  private SettingsGodFragmentBinding(@NonNull ScrollView rootView,
      @NonNull View dayThemeCircleOption, @NonNull View duskThemeCircleOption,
      @NonNull LinearLayout habitDotThemeContainer, @NonNull LinearLayout loggedInUserSection,
      @NonNull FontTextView logoutButton, @NonNull View nightThemeCircleOption,
      @NonNull FontTextView reportAProblem, @NonNull FontTextView reviewTheApp,
      @NonNull View settingsThemeCheckmark, @NonNull SignInButton signInButton,
      @NonNull LinearLayout signInContainer, @NonNull FontTextView userEmail,
      @NonNull ImageView userProfilePicture) {
    this.rootView = rootView;
    this.dayThemeCircleOption = dayThemeCircleOption;
    this.duskThemeCircleOption = duskThemeCircleOption;
    this.habitDotThemeContainer = habitDotThemeContainer;
    this.loggedInUserSection = loggedInUserSection;
    this.logoutButton = logoutButton;
    this.nightThemeCircleOption = nightThemeCircleOption;
    this.reportAProblem = reportAProblem;
    this.reviewTheApp = reviewTheApp;
    this.settingsThemeCheckmark = settingsThemeCheckmark;
    this.signInButton = signInButton;
    this.signInContainer = signInContainer;
    this.userEmail = userEmail;
    this.userProfilePicture = userProfilePicture;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SettingsGodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view below instead. Passing parent
    // still lets the inflater build layout params for that parent's type. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.settings_god_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGodFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run inside this labelled block. Each failure breaks out with id still holding
    // the id that failed, and the code after the block turns it into a name. If logout_button were
    // absent, for example, the four earlier lookups succeed, id ends as R.id.logout_button, and
    // the exception names that id.
    missingId: {
      id = R.id.day_theme_circle_option;
      // findChildViewById searches the root's descendants and returns null when none of them has
      // the id.
      View dayThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (dayThemeCircleOption == null) {
        break missingId;
      }

      id = R.id.dusk_theme_circle_option;
      View duskThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (duskThemeCircleOption == null) {
        break missingId;
      }

      id = R.id.habit_dot_theme_container;
      LinearLayout habitDotThemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (habitDotThemeContainer == null) {
        break missingId;
      }

      id = R.id.logged_in_user_section;
      LinearLayout loggedInUserSection = ViewBindings.findChildViewById(rootView, id);
      if (loggedInUserSection == null) {
        break missingId;
      }

      id = R.id.logout_button;
      FontTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.night_theme_circle_option;
      View nightThemeCircleOption = ViewBindings.findChildViewById(rootView, id);
      if (nightThemeCircleOption == null) {
        break missingId;
      }

      id = R.id.report_a_problem;
      FontTextView reportAProblem = ViewBindings.findChildViewById(rootView, id);
      if (reportAProblem == null) {
        break missingId;
      }

      id = R.id.review_the_app;
      FontTextView reviewTheApp = ViewBindings.findChildViewById(rootView, id);
      if (reviewTheApp == null) {
        break missingId;
      }

      id = R.id.settings_theme_checkmark;
      View settingsThemeCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeCheckmark == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_container;
      LinearLayout signInContainer = ViewBindings.findChildViewById(rootView, id);
      if (signInContainer == null) {
        break missingId;
      }

      id = R.id.user_email;
      FontTextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_profile_picture;
      ImageView userProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePicture == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root class throws
      // ClassCastException here.
      return new SettingsGodFragmentBinding((ScrollView) rootView, dayThemeCircleOption,
          duskThemeCircleOption, habitDotThemeContainer, loggedInUserSection, logoutButton,
          nightThemeCircleOption, reportAProblem, reviewTheApp, settingsThemeCheckmark,
          signInButton, signInContainer, userEmail, userProfilePicture);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message can name
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
