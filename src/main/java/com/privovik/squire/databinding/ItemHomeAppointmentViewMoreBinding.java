package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two text views; the first is treated as the root.
 */
public final class ItemHomeAppointmentViewMoreBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public ItemHomeAppointmentViewMoreBinding(TextView firstText, TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * Returns firstText, so secondText is reached only through its field.
   */
  @Override
  public final View getRoot() {
    return firstText;
  }
}
