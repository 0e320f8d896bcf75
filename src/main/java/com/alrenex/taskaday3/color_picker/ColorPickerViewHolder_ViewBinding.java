/*
 * Looks up the color circle and its button inside a color picker item view and stores them on the
 * holder, then nulls them out again on unbind; unbind may run only once per binding.
 */
package com.alrenex.taskaday3.color_picker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrenex.taskaday3.R;

public class ColorPickerViewHolder_ViewBinding implements Unbinder {
  private ColorPickerViewHolder target;

  @UiThread
  public ColorPickerViewHolder_ViewBinding(ColorPickerViewHolder target, View source) {
    this.target = target;

    target.mColorCircle = Utils.findRequiredView(source, R.id.color_circle, "field 'mColorCircle'");
    target.mColorCircleButton = Utils.findRequiredView(source, R.id.color_circle_button, "field 'mColorCircleButton'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ColorPickerViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than silently clearing
    // fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColorCircle = null;
    target.mColorCircleButton = null;
  }
}
