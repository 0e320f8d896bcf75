/*
 * Binds the three text views of one progress day-title item (day number, day of week and month)
 * under a LinearLayout root. bind looks each up by id in that order and throws naming the first
 * missing one; inflate inflates, optionally adds the root to the parent, and then binds.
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

/**
 * Binds progress_day_title_item.
 */
public final class ProgressDayTitleItemBinding implements ViewBinding {
  /**
   * The item's top view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView progressDayNumberText;

  @NonNull
  public final FontTextView progressDayOfWeekText;

  @NonNull
  public final FontTextView progressMonthText;

  /**
   * Private, so a binding exists only once all three views were found.
   */
  private ProgressDayTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView progressDayNumberText, @NonNull FontTextView progressDayOfWeekText,
      @NonNull FontTextView progressMonthText) {
    this.rootView = rootView;
    this.progressDayNumberText = progressDayNumberText;
    this.progressDayOfWeekText = progressDayOfWeekText;
    this.progressMonthText = progressMonthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDayTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDayTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, which gives the root layout params from the
    // parent while still returning the root itself.
    View root = inflater.inflate(R.layout.progress_day_title_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDayTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id already set to it; success falls through to the
    // return inside.
    missingId: {
      id = R.id.progress_day_number_text;
      FontTextView progressDayNumberText = ViewBindings.findChildViewById(rootView, id);
      if (progressDayNumberText == null) {
        break missingId;
      }

      id = R.id.progress_day_of_week_text;
      FontTextView progressDayOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (progressDayOfWeekText == null) {
        break missingId;
      }

      id = R.id.progress_month_text;
      FontTextView progressMonthText = ViewBindings.findChildViewById(rootView, id);
      if (progressMonthText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a root of another class throws
      // ClassCastException.
      return new ProgressDayTitleItemBinding((LinearLayout) rootView, progressDayNumberText,
          progressDayOfWeekText, progressMonthText);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
