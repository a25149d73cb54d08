/*
 * Binds the payment method loading placeholder: inflate builds
 * item_booking_confirm_payment_method_loading, attaches it on request, and hands the root to bind,
 * which stores the same SquireShimmerLayout as both rootView and shimmerLayout.
 */
package com.privovik.squire.databinding;

import com.privovik.squire.R;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;

public final class ItemBookingConfirmPaymentMethodLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingConfirmPaymentMethodLoadingBinding(SquireShimmerLayout rootView,
      SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  public static ItemBookingConfirmPaymentMethodLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_confirm_payment_method_loading, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * bind accepts a root inflated elsewhere too; it makes no child lookup, so its only failure is a
   * ClassCastException from a root of another type.
   */
  public static ItemBookingConfirmPaymentMethodLoadingBinding bind(View rootView) {
    return new ItemBookingConfirmPaymentMethodLoadingBinding((SquireShimmerLayout) rootView, (SquireShimmerLayout) rootView);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
