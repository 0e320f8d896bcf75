/*
 * Binds the dialog_custom_input layout, whose root is a LinearLayout, to typed fields for its
 * input and title views. Both inflate overloads end in bind. bind looks up each required child by
 * ID, in order, and throws NullPointerException naming the first ID it cannot find.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;

/**
 * A view binding for the dialog_custom_input layout resource.
 */
public final class DialogCustomInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontEditText input;

  @NonNull
  public final FontTextView title;

  private DialogCustomInputBinding(@NonNull LinearLayout rootView, @NonNull FontEditText input,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.input = input;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, because inflating with attach set to
    // true would return the parent rather than the layout root that bind needs. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomInputBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so breaking out of the labeled block leaves it
    // pointing at the missing view for the error message.
    int id;
    missingId: {
      id = R.id.input;
      FontEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogCustomInputBinding((LinearLayout) rootView, input, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
