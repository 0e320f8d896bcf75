/*
 * Binds the small custom habit notification layout, a LinearLayout root with app name and
 * motivating message texts, two images, five date labels, five dot icons and a container for the
 * dots. bind looks up fifteen children by ID in a fixed order and builds the binding only if all
 * are present, while the root itself fills two fields. inflate creates the tree from the layout
 * and passes it to bind.
 */
package com.alrenex.taskaday3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrenex.taskaday3.R;

public final class CustomHabitNotificationSmallBinding implements ViewBinding {
  /**
   * Same LinearLayout object as customNotificationRootView; this is what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customNotificationAppName;

  @NonNull
  public final TextView customNotificationHabitMotivatingMessage;

  @NonNull
  public final ImageView customNotificationHabitName;

  /**
   * Set from the root view by cast, not by a child lookup, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout customNotificationRootView;

  @NonNull
  public final ImageView customNotificationSmallIcon;

  /**
   * The five date text fields and the five dot icon fields below pair up by their suffixes: Today,
   * 1dAgo, 2dAgo, 3dAgo and 4dAgo.
   */
  @NonNull
  public final TextView notificationDateText1dAgo;

  @NonNull
  public final TextView notificationDateText2dAgo;

  @NonNull
  public final TextView notificationDateText3dAgo;

  @NonNull
  public final TextView notificationDateText4dAgo;

  @NonNull
  public final TextView notificationDateTextToday;

  @NonNull
  public final ImageView notificationDotIcon1dAgo;

  @NonNull
  public final ImageView notificationDotIcon2dAgo;

  @NonNull
  public final ImageView notificationDotIcon3dAgo;

  @NonNull
  public final ImageView notificationDotIcon4dAgo;

  @NonNull
  public final ImageView notificationDotIconToday;

  /**
   * Looked up last in bind, so its absence is reported only after every other lookup has
   * succeeded.
   */
  @NonNull
  public final LinearLayout previousHabitDotsContainer;

  /**
   * Private, so instances come only from bind, which passes the root cast to LinearLayout as both
   * rootView and customNotificationRootView.
   */
  private CustomHabitNotificationSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customNotificationAppName,
      @NonNull TextView customNotificationHabitMotivatingMessage,
      @NonNull ImageView customNotificationHabitName,
      @NonNull LinearLayout customNotificationRootView,
      @NonNull ImageView customNotificationSmallIcon, @NonNull TextView notificationDateText1dAgo,
      @NonNull TextView notificationDateText2dAgo, @NonNull TextView notificationDateText3dAgo,
      @NonNull TextView notificationDateText4dAgo, @NonNull TextView notificationDateTextToday,
      @NonNull ImageView notificationDotIcon1dAgo, @NonNull ImageView notificationDotIcon2dAgo,
      @NonNull ImageView notificationDotIcon3dAgo, @NonNull ImageView notificationDotIcon4dAgo,
      @NonNull ImageView notificationDotIconToday,
      @NonNull LinearLayout previousHabitDotsContainer) {
    this.rootView = rootView;
    this.customNotificationAppName = customNotificationAppName;
    this.customNotificationHabitMotivatingMessage = customNotificationHabitMotivatingMessage;
    this.customNotificationHabitName = customNotificationHabitName;
    this.customNotificationRootView = customNotificationRootView;
    this.customNotificationSmallIcon = customNotificationSmallIcon;
    this.notificationDateText1dAgo = notificationDateText1dAgo;
    this.notificationDateText2dAgo = notificationDateText2dAgo;
    this.notificationDateText3dAgo = notificationDateText3dAgo;
    this.notificationDateText4dAgo = notificationDateText4dAgo;
    this.notificationDateTextToday = notificationDateTextToday;
    this.notificationDotIcon1dAgo = notificationDotIcon1dAgo;
    this.notificationDotIcon2dAgo = notificationDotIcon2dAgo;
    this.notificationDotIcon3dAgo = notificationDotIcon3dAgo;
    this.notificationDotIcon4dAgo = notificationDotIcon4dAgo;
    this.notificationDotIconToday = notificationDotIconToday;
    this.previousHabitDotsContainer = previousHabitDotsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHabitNotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the tree is built without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHabitNotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; a non-null parent still lends its layout params.
    // Attaching is done by the next step instead.
    View root = inflater.inflate(R.layout.custom_habit_notification_small, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then validates the fresh tree, so a layout missing any required child fails right after
    // inflating.
    return bind(root);
  }

  @NonNull
  public static CustomHabitNotificationSmallBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its ID in id, and a null result breaks out to the
    // code after the block with id still naming that view.
    missingId: {
      id = R.id.custom_notification_app_name;
      TextView customNotificationAppName = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationAppName == null) {
        break missingId;
      }

      id = R.id.custom_notification_habit_motivating_message;
      TextView customNotificationHabitMotivatingMessage = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationHabitMotivatingMessage == null) {
        break missingId;
      }

      id = R.id.custom_notification_habit_name;
      ImageView customNotificationHabitName = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationHabitName == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById searches only the root's children; a
      // root of another type throws ClassCastException here.
      LinearLayout customNotificationRootView = (LinearLayout) rootView;

      id = R.id.custom_notification_small_icon;
      ImageView customNotificationSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (customNotificationSmallIcon == null) {
        break missingId;
      }

      // The date labels are checked in order 1d, 2d, 3d, 4d ago and then today, so with both 2d
      // ago and today missing, the error names notification_date_text_2d_ago.
      id = R.id.notification_date_text_1d_ago;
      TextView notificationDateText1dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateText1dAgo == null) {
        break missingId;
      }

      id = R.id.notification_date_text_2d_ago;
      TextView notificationDateText2dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateText2dAgo == null) {
        break missingId;
      }

      id = R.id.notification_date_text_3d_ago;
      TextView notificationDateText3dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateText3dAgo == null) {
        break missingId;
      }

      id = R.id.notification_date_text_4d_ago;
      TextView notificationDateText4dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateText4dAgo == null) {
        break missingId;
      }

      id = R.id.notification_date_text_today;
      TextView notificationDateTextToday = ViewBindings.findChildViewById(rootView, id);
      if (notificationDateTextToday == null) {
        break missingId;
      }

      // Dot icons follow the same order; any of them missing stops bind before the dots container
      // is checked.
      id = R.id.notification_dot_icon_1d_ago;
      ImageView notificationDotIcon1dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotIcon1dAgo == null) {
        break missingId;
      }

      id = R.id.notification_dot_icon_2d_ago;
      ImageView notificationDotIcon2dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotIcon2dAgo == null) {
        break missingId;
      }

      id = R.id.notification_dot_icon_3d_ago;
      ImageView notificationDotIcon3dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotIcon3dAgo == null) {
        break missingId;
      }

      id = R.id.notification_dot_icon_4d_ago;
      ImageView notificationDotIcon4dAgo = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotIcon4dAgo == null) {
        break missingId;
      }

      id = R.id.notification_dot_icon_today;
      ImageView notificationDotIconToday = ViewBindings.findChildViewById(rootView, id);
      if (notificationDotIconToday == null) {
        break missingId;
      }

      id = R.id.previous_habit_dots_container;
      LinearLayout previousHabitDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (previousHabitDotsContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the root is passed again as the
      // first argument, for rootView.
      return new CustomHabitNotificationSmallBinding((LinearLayout) rootView,
          customNotificationAppName, customNotificationHabitMotivatingMessage,
          customNotificationHabitName, customNotificationRootView, customNotificationSmallIcon,
          notificationDateText1dAgo, notificationDateText2dAgo, notificationDateText3dAgo,
          notificationDateText4dAgo, notificationDateTextToday, notificationDotIcon1dAgo,
          notificationDotIcon2dAgo, notificationDotIcon3dAgo, notificationDotIcon4dAgo,
          notificationDotIconToday, previousHabitDotsContainer);
    }
    // Converts the id left by the break into its full resource name; the message is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
