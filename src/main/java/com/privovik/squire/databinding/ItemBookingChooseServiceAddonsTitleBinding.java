/*
 * Wraps a layout whose root is a single TextView, created by inflate and returned by getRoot.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBookingChooseServiceAddonsTitleBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public ItemBookingChooseServiceAddonsTitleBinding(@NonNull TextView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

  public static ItemBookingChooseServiceAddonsTitleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, so parent may be
    // null otherwise.
    View rootView = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_service_addons_title, parent, false);
    if (attachToParent) parent.addView(rootView);
    // A layout root other than a TextView throws ClassCastException here.
    return new ItemBookingChooseServiceAddonsTitleBinding((TextView) rootView);
  }
}
