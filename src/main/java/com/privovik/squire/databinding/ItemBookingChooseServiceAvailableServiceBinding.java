/*
 * Wraps a layout whose root view is a ServiceWidget, produced by inflate and returned by getRoot;
 * no child views are bound separately.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget;

public final class ItemBookingChooseServiceAvailableServiceBinding implements ViewBinding {
    @NonNull
    public final ServiceWidget root;

    public ItemBookingChooseServiceAvailableServiceBinding(@NonNull ServiceWidget rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

  public static ItemBookingChooseServiceAvailableServiceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
      boolean attachToParent) {
    // inflate with attachToRoot false returns the ServiceWidget itself; addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View rootView = inflater.inflate(com.privovik.squire.R.layout.item_booking_choose_service_available_service, parent, false);
    if (attachToParent) parent.addView(rootView);
    // Throws ClassCastException if the layout root is not a ServiceWidget.
    return new ItemBookingChooseServiceAvailableServiceBinding((ServiceWidget) rootView);
  }
}
