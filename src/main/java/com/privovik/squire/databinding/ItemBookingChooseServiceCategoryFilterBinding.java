package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.widgets.SelectItemWidget;

/**
 * Holds the two select widgets of this item; the first one doubles as the root view, so both
 * fields may refer to related views.
 */
public final class ItemBookingChooseServiceCategoryFilterBinding implements ViewBinding {
  public final SelectItemWidget firstItem;

  public final SelectItemWidget secondItem;

  public ItemBookingChooseServiceCategoryFilterBinding(SelectItemWidget firstItem,
      SelectItemWidget secondItem) {
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  /**
   * Returns the first item itself, so callers attaching this binding attach that widget.
   */
  @Override
  public final View getRoot() {
    return firstItem;
  }
}
