/*
 * Inflates or wraps the authentication screen layout and exposes its loading overlay, main
 * container, sign-in button and text label as final fields. Both inflate overloads end in bind,
 * which checks each required child in a fixed order and fails with the resource name of the first
 * one missing. The binding object is only built once every lookup succeeds.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;
import com.google.android.gms.common.SignInButton;

public final class AuthenticationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout loadingScreen;

  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Holds the same FrameLayout as rootView_, obtained by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SignInButton signInButton;

  @NonNull
  public final FontTextView wantToText;

  private AuthenticationActivityBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout loadingScreen, @NonNull LinearLayout mainContainer,
      @NonNull FrameLayout rootView2, @NonNull SignInButton signInButton,
      @NonNull FontTextView wantToText) {
    this.rootView_ = rootView_;
    this.loadingScreen = loadingScreen;
    this.mainContainer = mainContainer;
    this.rootView = rootView2;
    this.signInButton = signInButton;
    this.wantToText = wantToText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params; attaching is done by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.authentication_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthenticationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing;
    // for example, if main_container is absent, the message ends with its full resource name and
    // the sign-in button and text lookups never run.
    missingId: {
      id = R.id.loading_screen;
      FrameLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      FrameLayout rootView2 = (FrameLayout) rootView;

      id = R.id.sign_in_button;
      SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.want_to_text;
      FontTextView wantToText = ViewBindings.findChildViewById(rootView, id);
      if (wantToText == null) {
        break missingId;
      }

      return new AuthenticationActivityBinding((FrameLayout) rootView, loadingScreen, mainContainer,
          rootView2, signInButton, wantToText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
