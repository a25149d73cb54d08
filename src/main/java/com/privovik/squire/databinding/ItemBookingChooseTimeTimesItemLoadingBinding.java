package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The single loading view is the whole item.
 */
public final class ItemBookingChooseTimeTimesItemLoadingBinding implements ViewBinding {
  public final View loadingView;

  public ItemBookingChooseTimeTimesItemLoadingBinding(View loadingView) {
    this.loadingView = loadingView;
  }

  @Override
  public final View getRoot() {
    return loadingView;
  }
}
