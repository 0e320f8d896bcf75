/*
 * Wraps an inflated nps_survey_layout and exposes the seven child views the survey screen works
 * with. inflate() builds the tree and passes it to bind(). bind() looks the children up by id in a
 * fixed order, stops at the first one missing and throws with that view's resource name. The root,
 * highlightCircle and submitButton are carbon FrameLayouts, while the two container LinearLayouts
 * come from different packages.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;
import carbon.widget.LinearLayout;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontTextView;

/**
 * A view binding for the nps_survey_layout layout resource.
 */
public final class NpsSurveyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackCurtainBackground;

  @NonNull
  public final FrameLayout highlightCircle;

  @NonNull
  public final FontTextView howLikelyText;

  @NonNull
  public final LinearLayout menuContainer;

  /**
   * Written out in full because the imported LinearLayout is carbon's; this container is the
   * platform class, unlike menuContainer.
   */
  @NonNull
  public final android.widget.LinearLayout npsNumbersContainer;

  @NonNull
  public final FrameLayout submitButton;

  @NonNull
  public final FontTextView submitButtonText;

  private NpsSurveyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View blackCurtainBackground, @NonNull FrameLayout highlightCircle,
      @NonNull FontTextView howLikelyText, @NonNull LinearLayout menuContainer,
      @NonNull android.widget.LinearLayout npsNumbersContainer, @NonNull FrameLayout submitButton,
      @NonNull FontTextView submitButtonText) {
    this.rootView = rootView;
    this.blackCurtainBackground = blackCurtainBackground;
    this.highlightCircle = highlightCircle;
    this.howLikelyText = howLikelyText;
    this.menuContainer = menuContainer;
    this.npsNumbersContainer = npsNumbersContainer;
    this.submitButton = submitButton;
    this.submitButtonText = submitButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.nps_survey_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsSurveyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order and id is updated before each one, so when several
    // views are missing the message names the earliest of them, for example
    // black_curtain_background before submit_button_text.
    missingId: {
      id = R.id.black_curtain_background;
      View blackCurtainBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackCurtainBackground == null) {
        break missingId;
      }

      id = R.id.highlight_circle;
      FrameLayout highlightCircle = ViewBindings.findChildViewById(rootView, id);
      if (highlightCircle == null) {
        break missingId;
      }

      id = R.id.how_likely_text;
      FontTextView howLikelyText = ViewBindings.findChildViewById(rootView, id);
      if (howLikelyText == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.nps_numbers_container;
      // This variable has the platform LinearLayout type, so a view of another class under this id
      // fails with a ClassCastException at this assignment.
      android.widget.LinearLayout npsNumbersContainer = ViewBindings.findChildViewById(rootView, id);
      if (npsNumbersContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      FrameLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button_text;
      FontTextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the root cast requires the layout root
      // to be a carbon FrameLayout.
      return new NpsSurveyLayoutBinding((FrameLayout) rootView, blackCurtainBackground,
          highlightCircle, howLikelyText, menuContainer, npsNumbersContainer, submitButton,
          submitButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
