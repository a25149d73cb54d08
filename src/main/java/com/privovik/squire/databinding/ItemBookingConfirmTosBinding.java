/*
 * Binds the terms row: inflate builds item_booking_confirm_tos, attaches it when asked, and bind
 * casts the root to TextView, which is both tosText and the root.
 */
package com.privovik.squire.databinding;

import com.privovik.squire.R;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemBookingConfirmTosBinding implements ViewBinding {
  public final TextView tosText;

  public ItemBookingConfirmTosBinding(TextView tosText) {
    this.tosText = tosText;
  }

  public static ItemBookingConfirmTosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_confirm_tos, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * No lookup happens; a root other than a TextView throws ClassCastException.
   */
  public static ItemBookingConfirmTosBinding bind(View rootView) {
    return new ItemBookingConfirmTosBinding((TextView) rootView);
  }

  @Override
  public final View getRoot() {
    return tosText;
  }
}
