/*
 * Holds the single view passed to the constructor and returns that same view as the binding's
 * root, with no lookup or inflation.
 */
package com.privovik.squireui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemSpaceBinding implements ViewBinding {
  public final View root;

  public ItemSpaceBinding(final View root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
