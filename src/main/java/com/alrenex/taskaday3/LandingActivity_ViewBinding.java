/*
 * Finds the landing screen's button and text view in source and stores them on the activity;
 * unbind() clears them and may be called only once.
 */
package com.alrenex.taskaday3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target, View source) {
    this.target = target;

    // The fields are Kotlin properties, so they are set through their setters.
    target.setMGetStartedButton(Utils.findRequiredView(source, R.id.get_started_button, "field 'mGetStartedButton'"));
    // findRequiredViewAsType also checks that the view is a TextView. Either lookup throws when
    // the id is absent, naming the field in the message.
    target.setMWantToText(Utils.findRequiredViewAsType(source, R.id.want_to_text, "field 'mWantToText'", TextView.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setMGetStartedButton(null);
    target.setMWantToText(null);
  }
}
