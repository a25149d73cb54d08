/*
 * Holds a FrameLayout as both container and root; it is made only through the constructor, from a
 * view the caller has already built.
 */
package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeLocationShowMoreBinding implements ViewBinding {
  public final FrameLayout container;

  public ItemHomeLocationShowMoreBinding(FrameLayout container) {
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return container;
  }
}
