/*
 * Wraps suggestion_text_item, whose root view is itself the FontTextView, so getRoot and
 * suggestionText return the same object. Both inflate variants end in bind, which does no child
 * lookup and casts the given view directly.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

/**
 * Binds suggestion_text_item. The root is the suggestion text itself.
 */
public final class SuggestionTextItemBinding implements ViewBinding {
  @NonNull
  private final FontTextView rootView;

  @NonNull
  public final FontTextView suggestionText;

  private SuggestionTextItemBinding(@NonNull FontTextView rootView,
      @NonNull FontTextView suggestionText) {
    this.rootView = rootView;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public FontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggestion_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionTextItemBinding bind(@NonNull View rootView) {
    // The explicit check stops a null argument before the cast, so it fails with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other class throws ClassCastException.
    FontTextView suggestionText = (FontTextView) rootView;
    return new SuggestionTextItemBinding(suggestionText, suggestionText);
  }
}
