/*
 * Binds the habit_text_photo_floating_fragment layout, whose FrameLayout root holds a curtain
 * view, a dialog container with text and photo sections, a text input, a camera viewfinder and a
 * capture button. Both inflate overloads lead to bind, which must find all nine children before
 * the binding exists, so callers can use any field without null checks. The import of
 * carbon.widget.LinearLayout makes the dialog container and both sections Carbon LinearLayouts,
 * while the root is an android FrameLayout and the capture button is named with its Carbon
 * package.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import carbon.widget.LinearLayout;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontEditText;
import com.alrenex.taskaday3.R;

public final class HabitTextPhotoFloatingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blackCurtainBackground;

  @NonNull
  public final carbon.widget.FrameLayout cameraCaptureButton;

  /**
   * A CameraX PreviewView; the binding only keeps the reference and starts no camera.
   */
  @NonNull
  public final PreviewView cameraViewfinder;

  /**
   * Carbon LinearLayout through the import, as are photoSection and textSection, unlike the
   * android FrameLayout root.
   */
  @NonNull
  public final LinearLayout mainDialogContainer;

  @NonNull
  public final LinearLayout photoSection;

  @NonNull
  public final ColorImageView photoSectionIcon;

  @NonNull
  public final FontEditText textInput;

  @NonNull
  public final LinearLayout textSection;

  @NonNull
  public final ColorImageView textSectionIcon;

  /**
   * Private so that bind is the only way in; it stores the ten references unchecked, relying on
   * the lookups done in bind.
   */
  private HabitTextPhotoFloatingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View blackCurtainBackground, @NonNull carbon.widget.FrameLayout cameraCaptureButton,
      @NonNull PreviewView cameraViewfinder, @NonNull LinearLayout mainDialogContainer,
      @NonNull LinearLayout photoSection, @NonNull ColorImageView photoSectionIcon,
      @NonNull FontEditText textInput, @NonNull LinearLayout textSection,
      @NonNull ColorImageView textSectionIcon) {
    this.rootView = rootView;
    this.blackCurtainBackground = blackCurtainBackground;
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraViewfinder = cameraViewfinder;
    this.mainDialogContainer = mainDialogContainer;
    this.photoSection = photoSection;
    this.photoSectionIcon = photoSectionIcon;
    this.textInput = textInput;
    this.textSection = textSection;
    this.textSectionIcon = textSectionIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HabitTextPhotoFloatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HabitTextPhotoFloatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params, then attaches with addView if
    // asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.habit_text_photo_floating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HabitTextPhotoFloatingFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      // Nine lookups in field order, starting with black_curtain_background; only the first one
      // missing is reported.
      id = R.id.black_curtain_background;
      View blackCurtainBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackCurtainBackground == null) {
        break missingId;
      }

      id = R.id.camera_capture_button;
      carbon.widget.FrameLayout cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = R.id.camera_viewfinder;
      // A missing camera_viewfinder breaks out here, so the six ids after it are never checked.
      PreviewView cameraViewfinder = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewfinder == null) {
        break missingId;
      }

      id = R.id.main_dialog_container;
      LinearLayout mainDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainDialogContainer == null) {
        break missingId;
      }

      id = R.id.photo_section;
      LinearLayout photoSection = ViewBindings.findChildViewById(rootView, id);
      if (photoSection == null) {
        break missingId;
      }

      id = R.id.photo_section_icon;
      ColorImageView photoSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoSectionIcon == null) {
        break missingId;
      }

      id = R.id.text_input;
      FontEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_section;
      LinearLayout textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      id = R.id.text_section_icon;
      ColorImageView textSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (textSectionIcon == null) {
        break missingId;
      }

      // All nine children exist at this point; the cast needs an android FrameLayout root.
      return new HabitTextPhotoFloatingFragmentBinding((FrameLayout) rootView, blackCurtainBackground,
          cameraCaptureButton, cameraViewfinder, mainDialogContainer, photoSection, photoSectionIcon,
          textInput, textSection, textSectionIcon);
    }
    // getResourceName gives a package:id/name string, so a missing text_input is reported with a
    // name ending in id/text_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
