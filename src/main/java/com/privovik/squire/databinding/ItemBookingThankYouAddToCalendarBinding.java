package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The add button is the entire item.
 */
public final class ItemBookingThankYouAddToCalendarBinding implements ViewBinding {
  public final MaterialButton addButton;

  public ItemBookingThankYouAddToCalendarBinding(MaterialButton addButton) {
    this.addButton = addButton;
  }

  @Override
  public final View getRoot() {
    return addButton;
  }
}
