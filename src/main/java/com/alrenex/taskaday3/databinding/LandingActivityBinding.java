/*
 * Binds the landing_activity layout, whose LinearLayout root also serves as mainContainer, plus a
 * get-started button and the want-to text. Both inflate overloads pass the new view to bind, which
 * finds two children by id and takes the third field straight from the root.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

public final class LandingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView getStartedButton;

  /**
   * Same object as getRoot(), so changes through either field touch one view.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final FontTextView wantToText;

  private LandingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView getStartedButton, @NonNull LinearLayout mainContainer,
      @NonNull FontTextView wantToText) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.mainContainer = mainContainer;
    this.wantToText = wantToText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflater; attaching, when asked, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.landing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      id = R.id.get_started_button;
      FontTextView getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The main container is the root view itself.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // Looked up after get_started_button, so if both are missing only get_started_button is
      // named.
      id = R.id.want_to_text;
      FontTextView wantToText = ViewBindings.findChildViewById(rootView, id);
      if (wantToText == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as mainContainer; findChildViewById skips the view
      // it is given, so the root is taken by cast instead of by id.
      return new LandingActivityBinding((LinearLayout) rootView, getStartedButton, mainContainer,
          wantToText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
