package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Show-all item; the text sits inside the constraint root.
 */
public final class ItemBookingChooseTimeTimesItemShowAllButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView showAllText;

  public ItemBookingChooseTimeTimesItemShowAllButtonBinding(ConstraintLayout rootView,
      TextView showAllText) {
    this.rootView = rootView;
    this.showAllText = showAllText;
  }

  /**
   * Returns the container, not the text view.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
