/*
 * Builds the showcase loading placeholder: inflate creates
 * item_professional_details_showcase_loading with the parent's layout params, adds it to the
 * parent when attachToParent is true, and casts the root to SquireShimmerLayout for the binding,
 * which getRoot then returns.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.privovik.squire.R;
import com.privovik.squireui.indicators.SquireShimmerLayout;

public final class ItemProfessionalDetailsShowcaseLoadingBinding implements ViewBinding {
  public final SquireShimmerLayout rootView;

  public final SquireShimmerLayout shimmerLayout;

  public ItemProfessionalDetailsShowcaseLoadingBinding(SquireShimmerLayout rootView,
      SquireShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * The layout's root is the shimmer itself, so both fields hold it.
   */
  public static ItemProfessionalDetailsShowcaseLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(R.layout.item_professional_details_showcase_loading, parent, false);
    // Adding by hand after inflating with attachToRoot false keeps rootView pointing at the
    // inflated view instead of the parent; parent must be non-null on this path.
    if (attachToParent) parent.addView(rootView);
    return new ItemProfessionalDetailsShowcaseLoadingBinding((SquireShimmerLayout) rootView,
        (SquireShimmerLayout) rootView);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
