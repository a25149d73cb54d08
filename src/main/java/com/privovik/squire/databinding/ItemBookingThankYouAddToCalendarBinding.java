/*
 * Binds the add-to-calendar item: inflate builds item_booking_thank_you_add_to_calendar, adds it
 * to the parent when attachToParent is true, and wraps the root, cast to MaterialButton, which
 * serves as both addButton and the root.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemBookingThankYouAddToCalendarBinding implements ViewBinding {
  public final MaterialButton addButton;

  public ItemBookingThankYouAddToCalendarBinding(MaterialButton addButton) {
    this.addButton = addButton;
  }

  @Override
  public final View getRoot() {
    return addButton;
  }

  public static ItemBookingThankYouAddToCalendarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_booking_thank_you_add_to_calendar, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemBookingThankYouAddToCalendarBinding((MaterialButton) root);
  }
}
