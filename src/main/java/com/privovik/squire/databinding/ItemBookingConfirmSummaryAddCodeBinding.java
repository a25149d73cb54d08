package com.privovik.squire.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Row showing a code text inside a linear layout root.
 */
public final class ItemBookingConfirmSummaryAddCodeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView codeText;

  public ItemBookingConfirmSummaryAddCodeBinding(LinearLayout rootView, TextView codeText) {
    this.rootView = rootView;
    this.codeText = codeText;
  }

  /**
   * Returns the linear layout, not the code text.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
