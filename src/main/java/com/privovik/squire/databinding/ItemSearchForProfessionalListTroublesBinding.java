/*
 * Binds the search-troubles list item: inflate builds item_search_for_professional_list_troubles
 * with the parent's layout params, optionally attaches it, and hands the root to bind. bind
 * requires four children by id, an image, the contact button and two texts, but keeps only the
 * button, with the root cast to ConstraintLayout.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.privovik.squire.R;

public final class ItemSearchForProfessionalListTroublesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton contactButton;

  public ItemSearchForProfessionalListTroublesBinding(ConstraintLayout rootView,
      MaterialButton contactButton) {
    this.rootView = rootView;
    this.contactButton = contactButton;
  }

  public static ItemSearchForProfessionalListTroublesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.item_search_for_professional_list_troubles, parent, false);
    if (attachToParent) parent.addView(rootView);
    return bind(rootView);
  }

  /**
   * The image and both texts are checked only for presence; their references are dropped after the
   * null test, so a layout without any of them fails here even though the binding never exposes
   * them.
   */
  public static ItemSearchForProfessionalListTroublesBinding bind(View rootView) {
    int id = R.id.searchTroublesImage;
    if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.searchTroublesImage) != null) {
      id = R.id.contactButton;
      MaterialButton contactButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.contactButton);
      if (contactButton != null) {
        id = R.id.searchTroublesTitle;
        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.searchTroublesTitle) != null) {
          id = R.id.searchTroublesText;
          if ((TextView) ViewBindings.findChildViewById(rootView, R.id.searchTroublesText) != null) {
            return new ItemSearchForProfessionalListTroublesBinding((ConstraintLayout) rootView,
                contactButton);
          }
        }
      }
    }
    // id holds the first absent view; for example it is R.id.searchTroublesTitle when the image
    // and button exist but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
