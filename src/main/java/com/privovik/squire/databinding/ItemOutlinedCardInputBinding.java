/*
 * Binds the outlined card input item: inflate builds item_outlined_card_input, adds it to the
 * parent when asked, and pairs the MaterialCardView root with the SquireCardInput child found by
 * the cardInput id.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.inputs.SquireCardInput;
import com.google.android.material.card.MaterialCardView;

public final class ItemOutlinedCardInputBinding implements ViewBinding {
  public final MaterialCardView cardView;

  public final SquireCardInput cardInput;

  public ItemOutlinedCardInputBinding(MaterialCardView cardView, SquireCardInput cardInput) {
    this.cardView = cardView;
    this.cardInput = cardInput;
  }

  @Override
  public final View getRoot() {
    return cardView;
  }

  public static ItemOutlinedCardInputBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.privovik.squire.R.layout.item_outlined_card_input, parent, false);
    if (attachToParent) parent.addView(root);
    // Both casts throw ClassCastException when the layout has different view types; the root is
    // cast before the lookup runs.
    return new ItemOutlinedCardInputBinding((MaterialCardView) root, (SquireCardInput) root.findViewById(com.privovik.squire.R.id.cardInput));
  }
}
