/*
 * Binds suggestions_item, a FrameLayout root that holds one RecyclerView for suggestion texts.
 * inflate always inflates detached, adds the root to parent only when asked, and then calls bind.
 * bind finds the RecyclerView by id among the root's descendants. If it is missing, bind throws
 * NullPointerException naming the id; otherwise the root is cast to FrameLayout and both views are
 * stored.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.taskaday3.R;

/**
 * Binds suggestions_item.
 */
public final class SuggestionsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView suggestionTextsRecyclerView;

  private SuggestionsItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView suggestionTextsRecyclerView) {
    this.rootView = rootView;
    this.suggestionTextsRecyclerView = suggestionTextsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggestions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so when the block is left early, id can only be this
      // RecyclerView's id.
      id = R.id.suggestion_texts_recycler_view;
      RecyclerView suggestionTextsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTextsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new SuggestionsItemBinding((FrameLayout) rootView, suggestionTextsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
