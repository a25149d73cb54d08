/*
 * Binds a password requirement row from an already inflated root: bind requires the iconImage and
 * labelText children and returns them with the root cast to LinearLayout, or else throws a
 * NullPointerException naming the first absent id.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

public final class ItemPasswordRequirementRowBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView iconImage;

  public final TextView textView;

  /**
   * The constructor takes the icon first and the root second, an order unlike the field order, so
   * arguments must follow this signature.
   */
  public ItemPasswordRequirementRowBinding(ImageView iconImage, LinearLayout rootView,
      TextView textView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.textView = textView;
  }

  public static ItemPasswordRequirementRowBinding bind(View rootView) {
    int id = R.id.iconImage;
    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImage);
    if (iconImage != null) {
      id = R.id.labelText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (textView != null) {
        return new ItemPasswordRequirementRowBinding(iconImage, (LinearLayout) rootView, textView);
      }
    }
    // If the icon is missing, id still holds R.id.iconImage; only after the icon is found does it
    // become R.id.labelText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
