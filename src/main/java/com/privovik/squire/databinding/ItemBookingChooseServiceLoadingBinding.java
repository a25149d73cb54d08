package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.indicators.SquireShimmerLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for a loading placeholder card that wraps a shimmer layout.
 */
public final class ItemBookingChooseServiceLoadingBinding implements ViewBinding {
  public final MaterialCardView cardView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemBookingChooseServiceLoadingBinding(MaterialCardView cardView,
      SquireShimmerLayout shimmerLayout) {
    this.cardView = cardView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * The card view is the root; the shimmer layout is a separate child reference.
   */
  @Override
  public final View getRoot() {
    return cardView;
  }
}
