/*
 * Binds the main_activity layout: a LinearLayout root with a ViewPager and a Carbon LinearLayout
 * button row holding three navbar entries, discover, home and settings, each made of a container,
 * an icon and a title. Both inflate overloads hand the new view to bind, which resolves all eleven
 * children by id before the private constructor stores them, so a returned binding has every field
 * set. Nothing here links the pager to the navbar.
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
import androidx.viewpager.widget.ViewPager;

import com.alrenex.etils.eui.ColorImageView;
import com.alrenex.etils.eui.FontTextView;
import com.alrenex.taskaday3.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each navbar entry spans three fields sharing a prefix: icon, title and container; a new entry
   * needs a field, a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final ColorImageView discoverGodFragmentIcon;

  @NonNull
  public final FontTextView discoverGodFragmentTitle;

  @NonNull
  public final LinearLayout discoverNavbarContainer;

  /**
   * The only Carbon view in this binding, named with its full package since LinearLayout means the
   * android class in this file.
   */
  @NonNull
  public final carbon.widget.LinearLayout godFragmentsButtonRow;

  /**
   * An androidx ViewPager; the binding sets no adapter, so it shows no pages until one is set.
   */
  @NonNull
  public final ViewPager godViewPager;

  @NonNull
  public final ColorImageView homeGodFragmentIcon;

  @NonNull
  public final FontTextView homeGodFragmentTitle;

  @NonNull
  public final LinearLayout homeNavbarContainer;

  @NonNull
  public final ColorImageView settingsGodFragmentIcon;

  @NonNull
  public final FontTextView settingsGodFragmentTitle;

  @NonNull
  public final LinearLayout settingsNavbarContainer;

  /**
   * Stores the twelve references in parameter order with no checks; several parameters share a
   * type, so swapping two arguments in bind, such as the home and settings icons, would still
   * compile but bind the wrong views.
   */
  private MainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ColorImageView discoverGodFragmentIcon,
      @NonNull FontTextView discoverGodFragmentTitle,
      @NonNull LinearLayout discoverNavbarContainer,
      @NonNull carbon.widget.LinearLayout godFragmentsButtonRow,
      @NonNull ViewPager godViewPager, @NonNull ColorImageView homeGodFragmentIcon,
      @NonNull FontTextView homeGodFragmentTitle, @NonNull LinearLayout homeNavbarContainer,
      @NonNull ColorImageView settingsGodFragmentIcon,
      @NonNull FontTextView settingsGodFragmentTitle,
      @NonNull LinearLayout settingsNavbarContainer) {
    this.rootView = rootView;
    this.discoverGodFragmentIcon = discoverGodFragmentIcon;
    this.discoverGodFragmentTitle = discoverGodFragmentTitle;
    this.discoverNavbarContainer = discoverNavbarContainer;
    this.godFragmentsButtonRow = godFragmentsButtonRow;
    this.godViewPager = godViewPager;
    this.homeGodFragmentIcon = homeGodFragmentIcon;
    this.homeGodFragmentTitle = homeGodFragmentTitle;
    this.homeNavbarContainer = homeNavbarContainer;
    this.settingsGodFragmentIcon = settingsGodFragmentIcon;
    this.settingsGodFragmentTitle = settingsGodFragmentTitle;
    this.settingsNavbarContainer = settingsNavbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params, then attaches with addView when
    // asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      // Lookups follow field order; with several ids missing only the first is named, for example
      // discover_navbar_container before god_view_pager.
      id = R.id.discover_god_fragment_icon;
      ColorImageView discoverGodFragmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoverGodFragmentIcon == null) {
        break missingId;
      }

      id = R.id.discover_god_fragment_title;
      FontTextView discoverGodFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (discoverGodFragmentTitle == null) {
        break missingId;
      }

      id = R.id.discover_navbar_container;
      LinearLayout discoverNavbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverNavbarContainer == null) {
        break missingId;
      }

      id = R.id.god_fragments_button_row;
      carbon.widget.LinearLayout godFragmentsButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (godFragmentsButtonRow == null) {
        break missingId;
      }

      id = R.id.god_view_pager;
      // If the layout declares another class for god_view_pager, this typed assignment throws a
      // ClassCastException instead of breaking out.
      ViewPager godViewPager = ViewBindings.findChildViewById(rootView, id);
      if (godViewPager == null) {
        break missingId;
      }

      id = R.id.home_god_fragment_icon;
      ColorImageView homeGodFragmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeGodFragmentIcon == null) {
        break missingId;
      }

      id = R.id.home_god_fragment_title;
      FontTextView homeGodFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeGodFragmentTitle == null) {
        break missingId;
      }

      id = R.id.home_navbar_container;
      LinearLayout homeNavbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNavbarContainer == null) {
        break missingId;
      }

      id = R.id.settings_god_fragment_icon;
      ColorImageView settingsGodFragmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsGodFragmentIcon == null) {
        break missingId;
      }

      id = R.id.settings_god_fragment_title;
      FontTextView settingsGodFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsGodFragmentTitle == null) {
        break missingId;
      }

      id = R.id.settings_navbar_container;
      LinearLayout settingsNavbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsNavbarContainer == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast needs an android LinearLayout
      // root.
      return new MainActivityBinding((LinearLayout) rootView, discoverGodFragmentIcon,
          discoverGodFragmentTitle, discoverNavbarContainer, godFragmentsButtonRow, godViewPager,
          homeGodFragmentIcon, homeGodFragmentTitle, homeNavbarContainer, settingsGodFragmentIcon,
          settingsGodFragmentTitle, settingsNavbarContainer);
    }
    // id holds the failed lookup, and getResourceName turns it into a package:id/name string, such
    // as one ending in id/home_navbar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
