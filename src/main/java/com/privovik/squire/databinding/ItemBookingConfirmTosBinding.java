package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The terms text view is the entire item.
 */
public final class ItemBookingConfirmTosBinding implements ViewBinding {
  public final TextView tosText;

  public ItemBookingConfirmTosBinding(TextView tosText) {
    this.tosText = tosText;
  }

  @Override
  public final View getRoot() {
    return tosText;
  }
}
