/*
 * Implements ViewBinding with no fields at all; getRoot yields null, not a view.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemBookingChooseTimeCalendarDayLegendWeekBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
