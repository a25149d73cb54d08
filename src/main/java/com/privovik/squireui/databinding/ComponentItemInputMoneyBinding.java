package com.privovik.squireui.databinding;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.inputs.SquireMoneyInput;

/**
 * The row is the input itself: the layout's root is the one view it holds.
 */
public final class ComponentItemInputMoneyBinding implements ViewBinding {
  public final SquireMoneyInput root;

  public ComponentItemInputMoneyBinding(final SquireMoneyInput root) {
    this.root = root;
  }

  @Override
  public SquireMoneyInput getRoot() {
    return root;
  }
}
