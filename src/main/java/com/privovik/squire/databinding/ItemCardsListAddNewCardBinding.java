/*
 * Holds one TextView as both addText and the root; it is built only through the constructor from a
 * view the caller already has.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemCardsListAddNewCardBinding implements ViewBinding {
  public final TextView addText;

  public ItemCardsListAddNewCardBinding(TextView addText) {
    this.addText = addText;
  }

  @Override
  public final View getRoot() {
    return addText;
  }
}
