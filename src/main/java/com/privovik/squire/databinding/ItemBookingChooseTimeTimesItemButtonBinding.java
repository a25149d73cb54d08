/*
 * Binds a time-slot button item: the two-argument inflate builds
 * item_booking_choose_time_times_item_button without attaching, checks that the icon and label
 * children exist, and returns a binding whose rootView and buttonLayout are the same
 * ConstraintLayout root; the three-argument inflate wraps it and adds the root to the parent when
 * asked.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

public final class ItemBookingChooseTimeTimesItemButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout buttonLayout;

  public final ImageView iconImage;

  public final TextView labelText;

  public ItemBookingChooseTimeTimesItemButtonBinding(ConstraintLayout rootView,
      ConstraintLayout buttonLayout, ImageView iconImage, TextView labelText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  public static ItemBookingChooseTimeTimesItemButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_booking_choose_time_times_item_button, parent, false);
    // The root itself serves as the button layout, so no lookup is needed for it; a root of
    // another type throws ClassCastException before any child is checked.
    ConstraintLayout buttonLayout = (ConstraintLayout) root;
    // id is advanced before each lookup so the exception names the first missing child, iconImage
    // before labelText.
    int id = R.id.iconImage;
    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, R.id.iconImage);
    if (iconImage != null) {
      id = R.id.labelText;
      TextView labelText = (TextView) ViewBindings.findChildViewById(root, R.id.labelText);
      if (labelText != null) {
        return new ItemBookingChooseTimeTimesItemButtonBinding(buttonLayout, buttonLayout,
            iconImage, labelText);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemBookingChooseTimeTimesItemButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attach) {
    ItemBookingChooseTimeTimesItemButtonBinding binding = inflate(inflater, parent);
    if (attach) parent.addView(binding.rootView);
    return binding;
  }
}
