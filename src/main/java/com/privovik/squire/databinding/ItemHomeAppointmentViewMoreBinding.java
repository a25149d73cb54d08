/*
 * Binds the view-more item on the home appointments list: inflate builds
 * item_home_appointment_view_more, optionally adds it to the parent, and wraps the TextView root,
 * so firstText, secondText and getRoot all yield one view.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovik.squire.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeAppointmentViewMoreBinding implements ViewBinding {
  public final TextView firstText;

  public final TextView secondText;

  public ItemHomeAppointmentViewMoreBinding(TextView firstText, TextView secondText) {
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return firstText;
  }

  /**
   * The layout is a single text view, which stands for both fields.
   */
  public static ItemHomeAppointmentViewMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    TextView root = (TextView) inflater.inflate(R.layout.item_home_appointment_view_more, parent, false);
    // parent must be non-null when attach is true, since addView is called on it directly.
    if (attach) parent.addView(root);
    return new ItemHomeAppointmentViewMoreBinding(root, root);
  }
}
