package com.privovik.squireui.databinding;

import androidx.viewbinding.ViewBinding;

import com.privovik.squireui.inputs.SquireRichInput;

/**
 * The row is the input itself: the layout's root is the one view it holds.
 */
public final class ComponentItemInputRichBinding implements ViewBinding {
  public final SquireRichInput root;

  public ComponentItemInputRichBinding(final SquireRichInput root) {
    this.root = root;
  }

  @Override
  public SquireRichInput getRoot() {
    return root;
  }
}
