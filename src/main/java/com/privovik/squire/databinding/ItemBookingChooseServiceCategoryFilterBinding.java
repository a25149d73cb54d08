/*
 * Binds the category filter item: inflate builds item_booking_choose_service_category_filter,
 * optionally adds it to the parent, and pairs the root, cast to SelectItemWidget, with the
 * secondItem child found by id.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.widgets.SelectItemWidget;

public final class ItemBookingChooseServiceCategoryFilterBinding implements ViewBinding {
  public final SelectItemWidget firstItem;

  public final SelectItemWidget secondItem;

  public ItemBookingChooseServiceCategoryFilterBinding(SelectItemWidget firstItem,
      SelectItemWidget secondItem) {
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  public final View getRoot() {
    return firstItem;
  }

  public static ItemBookingChooseServiceCategoryFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the new view rather than the parent; parent still
    // supplies layout params, and it must be non-null when attachToParent is true.
    View rootView = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_service_category_filter, parent, false);
    if (attachToParent) parent.addView(rootView);
    return new ItemBookingChooseServiceCategoryFilterBinding((SelectItemWidget) rootView, rootView.findViewById(com.privovik.squire.R.id.secondItem));
  }
}
