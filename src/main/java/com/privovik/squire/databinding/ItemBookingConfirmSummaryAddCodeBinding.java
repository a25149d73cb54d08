/*
 * Binds the add-code row of the booking summary: inflate builds
 * item_booking_confirm_summary_add_code, optionally attaches it, and lets bind pair the
 * LinearLayout root with the codeText child found by id.
 */
package com.privovik.squire.databinding;

import com.privovik.squire.R;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemBookingConfirmSummaryAddCodeBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView codeText;

  public ItemBookingConfirmSummaryAddCodeBinding(LinearLayout rootView, TextView codeText) {
    this.rootView = rootView;
    this.codeText = codeText;
  }

  public static ItemBookingConfirmSummaryAddCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booking_confirm_summary_add_code, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemBookingConfirmSummaryAddCodeBinding bind(View rootView) {
    // The root is cast first, so a root that is not a LinearLayout fails before the codeText
    // lookup; a codeText of another type also throws ClassCastException.
    return new ItemBookingConfirmSummaryAddCodeBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.codeText));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
