/*
 * Binds the day event item layout, a FrameLayout root whose views include a ClockView, a container
 * for the clock and duration, a Carbon FrameLayout background and three FontTextViews for
 * duration, start time and text. bind checks the six views in a fixed order and builds the binding
 * only when all exist; inflate creates the tree and defers to bind.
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
import com.alrenex.taskaday3.ui.ClockView;

public final class DayEventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClockView clock;

  @NonNull
  public final LinearLayout clockAndDurationContainer;

  /**
   * Fully qualified because the plain name FrameLayout already refers to
   * android.widget.FrameLayout in this file, which types the root.
   */
  @NonNull
  public final carbon.widget.FrameLayout dayEventBackground;

  @NonNull
  public final FontTextView dayEventDuration;

  @NonNull
  public final FontTextView dayEventStartTime;

  @NonNull
  public final FontTextView dayEventText;

  /**
   * Private; bind is the only caller, so every field is non-null once constructed.
   */
  private DayEventItemBinding(@NonNull FrameLayout rootView, @NonNull ClockView clock,
      @NonNull LinearLayout clockAndDurationContainer,
      @NonNull carbon.widget.FrameLayout dayEventBackground,
      @NonNull FontTextView dayEventDuration, @NonNull FontTextView dayEventStartTime,
      @NonNull FontTextView dayEventText) {
    this.rootView = rootView;
    this.clock = clock;
    this.clockAndDurationContainer = clockAndDurationContainer;
    this.dayEventBackground = dayEventBackground;
    this.dayEventDuration = dayEventDuration;
    this.dayEventStartTime = dayEventStartTime;
    this.dayEventText = dayEventText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a given parent supply layout params without
    // attaching; the next step attaches only on request.
    View root = inflater.inflate(R.layout.day_event_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayEventItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id before searching, so breaking out leaves id on the first
    // missing view; for example, with clock present but day_event_duration absent, the message
    // names day_event_duration and the last two lookups are skipped.
    missingId: {
      id = R.id.clock;
      ClockView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.clock_and_duration_container;
      LinearLayout clockAndDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockAndDurationContainer == null) {
        break missingId;
      }

      id = R.id.day_event_background;
      carbon.widget.FrameLayout dayEventBackground = ViewBindings.findChildViewById(rootView, id);
      if (dayEventBackground == null) {
        break missingId;
      }

      id = R.id.day_event_duration;
      FontTextView dayEventDuration = ViewBindings.findChildViewById(rootView, id);
      if (dayEventDuration == null) {
        break missingId;
      }

      id = R.id.day_event_start_time;
      FontTextView dayEventStartTime = ViewBindings.findChildViewById(rootView, id);
      if (dayEventStartTime == null) {
        break missingId;
      }

      id = R.id.day_event_text;
      FontTextView dayEventText = ViewBindings.findChildViewById(rootView, id);
      if (dayEventText == null) {
        break missingId;
      }

      // The root itself is only cast, never looked up, so a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new DayEventItemBinding((FrameLayout) rootView, clock, clockAndDurationContainer,
          dayEventBackground, dayEventDuration, dayEventStartTime, dayEventText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
