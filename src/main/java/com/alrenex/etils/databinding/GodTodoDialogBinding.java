/*
 * Binds the god_todo_dialog layout, whose root is a Carbon FrameLayout, to typed fields for its
 * eight required children. The inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind then looks up each child by ID in a fixed order and
 * builds the binding only when all of them are found. If a lookup fails, it throws
 * NullPointerException carrying the resource name of the first missing ID.
 */
package com.alrenex.etils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.FrameLayout;
import carbon.widget.ScrollView;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.etils.eui.FontTextView;

/**
 * A view binding for the god_todo_dialog layout resource.
 */
public final class GodTodoDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackUnderlay;

  @NonNull
  public final FontTextView existingTodosTitle;

  @NonNull
  public final RecyclerView godTodosRecyclerView;

  @NonNull
  public final ScrollView mainDialogContainer;

  @NonNull
  public final ColorImageView newTodoCheckbox;

  @NonNull
  public final FontTextView newTodoCreateButton;

  @NonNull
  public final FontEditText newTodoEditText;

  @NonNull
  public final FontTextView newTodoTitle;

  private GodTodoDialogBinding(@NonNull FrameLayout rootView, @NonNull View blackUnderlay,
      @NonNull FontTextView existingTodosTitle, @NonNull RecyclerView godTodosRecyclerView,
      @NonNull ScrollView mainDialogContainer, @NonNull ColorImageView newTodoCheckbox,
      @NonNull FontTextView newTodoCreateButton, @NonNull FontEditText newTodoEditText,
      @NonNull FontTextView newTodoTitle) {
    this.rootView = rootView;
    this.blackUnderlay = blackUnderlay;
    this.existingTodosTitle = existingTodosTitle;
    this.godTodosRecyclerView = godTodosRecyclerView;
    this.mainDialogContainer = mainDialogContainer;
    this.newTodoCheckbox = newTodoCheckbox;
    this.newTodoCreateButton = newTodoCreateButton;
    this.newTodoEditText = newTodoEditText;
    this.newTodoTitle = newTodoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GodTodoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GodTodoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root rather than the
    // parent. The root is then added by hand when requested, which means a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.god_todo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GodTodoDialogBinding bind(@NonNull View rootView) {
    // id records the ID currently being looked up; each break leaves it at the view that was not
    // found, and the code after the block reports that view.
    int id;
    missingId: {
      id = R.id.black_underlay;
      // findChildViewById is generic, so each result is cast to the declared field type, and a
      // view of a different class in the layout throws ClassCastException instead of being
      // reported as missing.
      View blackUnderlay = ViewBindings.findChildViewById(rootView, id);
      if (blackUnderlay == null) {
        break missingId;
      }

      id = R.id.existing_todos_title;
      FontTextView existingTodosTitle = ViewBindings.findChildViewById(rootView, id);
      if (existingTodosTitle == null) {
        break missingId;
      }

      id = R.id.god_todos_recycler_view;
      RecyclerView godTodosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (godTodosRecyclerView == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      ScrollView mainDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      id = R.id.new_todo_checkbox;
      ColorImageView newTodoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newTodoCheckbox == null) {
        break missingId;
      }

      id = R.id.new_todo_create_button;
      FontTextView newTodoCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (newTodoCreateButton == null) {
        break missingId;
      }

      id = R.id.new_todo_edit_text;
      FontEditText newTodoEditText = ViewBindings.findChildViewById(rootView, id);
      if (newTodoEditText == null) {
        break missingId;
      }

      id = R.id.new_todo_title;
      FontTextView newTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (newTodoTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must itself be a Carbon FrameLayout,
      // or this cast throws.
      return new GodTodoDialogBinding((FrameLayout) rootView, blackUnderlay, existingTodosTitle,
          godTodosRecyclerView, mainDialogContainer, newTodoCheckbox, newTodoCreateButton,
          newTodoEditText, newTodoTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view in a readable way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
