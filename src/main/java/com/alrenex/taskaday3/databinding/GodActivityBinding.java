/*
 * Binds the god activity layout, a FrameLayout root with one required RecyclerView, and exposes
 * that list as usersRecyclerView. inflate builds the tree from the layout and hands it to bind,
 * which fails if the list view is absent.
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

public final class GodActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView usersRecyclerView;

  private GodActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.usersRecyclerView = usersRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params here; attaching it, which needs a non-null
    // parent, happens just below.
    View root = inflater.inflate(R.layout.god_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GodActivityBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id at users_recycler_view, so any failure
    // message names that view.
    missingId: {
      id = R.id.users_recycler_view;
      RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a FrameLayout throws ClassCastException even after
      // the list was found.
      return new GodActivityBinding((FrameLayout) rootView, usersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
