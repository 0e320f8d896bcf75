/*
 * Wraps an inflated god_todo_item row and exposes its checkbox and its FontTextView. inflate()
 * creates the view tree and passes it to bind(). bind() finds both children by id and casts the
 * root to a platform LinearLayout; a missing child ends in a NullPointerException that names its
 * id.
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

import carbon.widget.CheckBox;

import com.alrenex.etils.R;
import com.alrenex.etils.eui.FontTextView;

/**
 * A view binding for the god_todo_item layout resource.
 */
public final class GodTodoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox todoCheckbox;

  @NonNull
  public final FontTextView todoTextView;

  private GodTodoItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox todoCheckbox,
      @NonNull FontTextView todoTextView) {
    this.rootView = rootView;
    this.todoCheckbox = todoCheckbox;
    this.todoTextView = todoTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GodTodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GodTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and then added by hand, so the parent's layout parameters
    // apply either way; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.god_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GodTodoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.todo_checkbox;
      CheckBox todoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (todoCheckbox == null) {
        break missingId;
      }

      id = R.id.todo_text_view;
      FontTextView todoTextView = ViewBindings.findChildViewById(rootView, id);
      if (todoTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new GodTodoItemBinding((LinearLayout) rootView, todoCheckbox, todoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
