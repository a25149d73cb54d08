/*
 * Binds the main navigation drawer from a root the caller has already inflated: bind looks up
 * fifteen child views by id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it, and otherwise passes them, with the root cast to ScrollView, to
 * the constructor. The binding then exposes each view as a public final field and returns the
 * ScrollView from getRoot.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.images.SquireAvatarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

public final class MainNavigationDrawerBinding implements ViewBinding {
  public final ScrollView rootView;

  public final SquireAvatarView avatarView;

  public final CloseButton closeButton;

  public final MaterialButton firstButton;

  public final MaterialButton secondButton;

  public final View dividerView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView emailText;

  public final TextView nameText;

  public final TextView phoneText;

  public final LinearLayout headerLayout;

  public final NavigationView navigationView;

  public final MaterialTextView versionText;

  public final TextView footerText;

  public final LinearLayout footerLayout;

  /**
   * Takes the root and the fifteen children in the same order bind finds them, with the scroll
   * view first; it stores them as given, so a direct call can put nulls into fields that bind
   * would have rejected.
   */
  public MainNavigationDrawerBinding(ScrollView rootView, SquireAvatarView avatarView,
      CloseButton closeButton, MaterialButton firstButton, MaterialButton secondButton,
      View dividerView, TextView titleText, TextView subtitleText, TextView emailText,
      TextView nameText, TextView phoneText, LinearLayout headerLayout,
      NavigationView navigationView, MaterialTextView versionText, TextView footerText,
      LinearLayout footerLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailText = emailText;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.headerLayout = headerLayout;
    this.navigationView = navigationView;
    this.versionText = versionText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
  }

  /**
   * Each lookup is preceded by storing its id in id, so when a lookup returns null the nested ifs
   * fall through with id naming exactly that view. For example, if the avatar and close button are
   * found but navDrawerFirstButton is not, id holds R.id.navDrawerFirstButton and the message ends
   * with that resource's full name.
   */
  public static MainNavigationDrawerBinding bind(View rootView) {
    // Starting with the first required id means a missing avatar is reported before any other
    // lookup runs.
    int id = R.id.navDrawerAvatar;
    SquireAvatarView avatarView = (SquireAvatarView) ViewBindings.findChildViewById(rootView, R.id.navDrawerAvatar);
    if (avatarView != null) {
      id = R.id.navDrawerClose;
      CloseButton closeButton = (CloseButton) ViewBindings.findChildViewById(rootView, R.id.navDrawerClose);
      if (closeButton != null) {
        id = R.id.navDrawerFirstButton;
        MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.navDrawerFirstButton);
        if (firstButton != null) {
          id = R.id.navDrawerSecondButton;
          MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.navDrawerSecondButton);
          if (secondButton != null) {
            id = R.id.navDrawerDivider;
            // The divider is kept as a plain View, so any view type with this id passes.
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.navDrawerDivider);
            if (dividerView != null) {
              id = R.id.navDrawerTitle;
              TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerTitle);
              if (titleText != null) {
                id = R.id.navDrawerSubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerSubtitle);
                if (subtitleText != null) {
                  id = R.id.navDrawerEmail;
                  TextView emailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerEmail);
                  if (emailText != null) {
                    id = R.id.navDrawerName;
                    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerName);
                    if (nameText != null) {
                      id = R.id.navDrawerPhone;
                      TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerPhone);
                      if (phoneText != null) {
                        // The root is cast only after the ten children before it are found; a root
                        // that is not a ScrollView throws ClassCastException here rather than the
                        // missing-view error.
                        ScrollView scrollView = (ScrollView) rootView;
                        // The header is searched for after the cast, so its absence is reported
                        // only once the root has proven to be a ScrollView.
                        id = R.id.navDrawerHeader;
                        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.navDrawerHeader);
                        if (headerLayout != null) {
                          id = R.id.navDrawerNavigationView;
                          NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.navDrawerNavigationView);
                          if (navigationView != null) {
                            id = R.id.navDrawerVersion;
                            MaterialTextView versionText = (MaterialTextView) ViewBindings.findChildViewById(rootView,
                                R.id.navDrawerVersion);
                            if (versionText != null) {
                              id = R.id.navDrawerFooterText;
                              TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.navDrawerFooterText);
                              if (footerText != null) {
                                id = R.id.navDrawerFooter;
                                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                    R.id.navDrawerFooter);
                                if (footerLayout != null) {
                                  // Reached only when all fifteen lookups returned non-null, so
                                  // every field of the result is set.
                                  return new MainNavigationDrawerBinding(scrollView, avatarView,
                                      closeButton, firstButton, secondButton, dividerView, titleText,
                                      subtitleText, emailText, nameText, phoneText, headerLayout,
                                      navigationView, versionText, footerText, footerLayout);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the last id tried into its full resource name, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    // This is the ScrollView cast in bind, the same view that was passed to bind.
    return rootView;
  }
}
